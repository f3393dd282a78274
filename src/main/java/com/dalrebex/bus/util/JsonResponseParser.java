/*
 * xUtils response parser that turns every response body into a ResultBody, whatever result type
 * was requested; checkResponse does nothing.
 */
package com.dalrebex.bus.util;

import com.c.util.StringUtil;
import com.dalrebex.bus.bean.ResultBody;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class JsonResponseParser implements ResponseParser {
    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    //不需要判断结果正确性
    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        ResultBody body = new ResultBody();
        // An empty body yields a ResultBody with nothing set, and malformed JSON throws from the
        // JSONObject constructor. Example: {"code":200,"data":[1]} gives code 200, message "" and
        // null data, because data is not an object.
        if (!StringUtil.isStringEmpty(result)) {
            JSONObject resultjson = new JSONObject(result);
            body.setCode(resultjson.optInt("code"));
            body.setMessage(resultjson.optString("message"));
            body.setData(resultjson.optJSONObject("data"));
            body.setResult(result);
        }

        return body;

    }


}
