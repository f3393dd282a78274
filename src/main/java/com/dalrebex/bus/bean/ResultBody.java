/*
 * Response type for xUtils requests: the @HttpResponse annotation has the library pass the raw
 * reply to JsonResponseParser, which fills these fields.
 */
package com.dalrebex.bus.bean;

import org.json.JSONObject;
import org.xutils.http.annotation.HttpResponse;

import com.dalrebex.bus.util.JsonResponseParser;

/**
 * One backend reply: code (0 = success), message, the "data" object and the raw body text.
 * Filled by JsonResponseParser.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ResultBody {
	int code;
	String message;
	/**
	 * The fragments read lists from here with optJSONArray, for example image_items after an
	 * upload and items after disFind.
	 */
	JSONObject data;
	/**
	 * The unparsed body text, kept next to the parsed fields.
	 */
	String result;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public JSONObject getData() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
