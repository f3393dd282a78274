/*
 * Collects a biz code, JSON values and files, then turns them into one xUtils request aimed at
 * HttpURL.root. Values passed to addData go into a JSONObject, while files go into a separate map.
 * getRequestParams builds a multipart body when at least one file was added and a URL-encoded form
 * body otherwise. Both bodies send a single "params" field holding the biz and data JSON, plus
 * app_id and app_token headers read from UserCenter.
 */
package com.dalrebex.bus.bean;

import com.c.util.StringUtil;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.util.UserCenter;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.http.body.UrlEncodedParamsBody;

public class MeiTuanRequestParams extends BaseRequestParams {

	/**
	 * Keyed by name, so a second file under the same name replaces the first. The key itself is
	 * not sent.
	 */
	HashMap<String, File> hashMap = new HashMap<String, File>();
	private String biz;
	private JSONObject data = new JSONObject();

	public String getBiz() {
		return biz;
	}

	public void setBiz(String biz) {
		this.biz = biz;
	}

	public MeiTuanRequestParams( String biz) {
		super();
		this.biz = biz;
	}
	public void addData(String name,File value){
		hashMap.put(name, value);
	}
	public void addData(String name,JSONArray value){
		try {
			data.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void addData(String name,JSONObject value){
		try {
			data.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void addData(String name,String value){
		try {
			data.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Stores the value URL-encoded in the given charset, for example "a b" with "utf-8" becomes
	 * "a+b". If the charset is unsupported, the entry is not added and the call returns normally.
	 */
	public void addData(String name,String value,String charset){
		try {
			try {
				data.put(name, URLEncoder.encode(value,charset));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
 
	private RequestParams getParamsPicture() {
		RequestParams params = new RequestParams(HttpURL.root);

		try {
			JSONObject par = new JSONObject();
			par.put("biz", biz);
			// Omits the "data" key when nothing was added, so a request with biz "x" and no data
			// sends only {"biz":"x"}.
			if (!StringUtil.isStringEmpty(data.toString())
					&& !data.toString().equals("{}"))
				par.put("data", data);
			Iterator<Map.Entry<String, File>> iter = hashMap.entrySet().iterator();
			List<KeyValue> multipartParams = new ArrayList<KeyValue>();
			KeyValue keyValue = new KeyValue("params", par.toString());
			multipartParams.add(keyValue);
			
			params.setMultipart(true);
			
			// Each file becomes a part named "image" after the "params" part, in HashMap iteration
			// order, which need not match the order of the addData calls.
			while (iter.hasNext()) {
				Map.Entry<String, File> entry = iter.next();
				File val = entry.getValue();
				KeyValue keyValue1 = new KeyValue("image", val);
				multipartParams.add(keyValue1);
			}
			MultipartBody body = new MultipartBody(multipartParams, "utf-8");

			params.setRequestBody(body);
			params.addHeader("app_id", UserCenter.getCcr_id());
			params.addHeader("app_token", UserCenter.getApp_token());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}
	 
	@Override
	public RequestParams getRequestParams() {
		RequestParams params = null;
		// Each call builds a fresh RequestParams from the current state, so data added later shows
		// up in the next call.
		if (hashMap.size() > 0) {
			params = getParamsPicture();
		} else
		{
			params = getParamsString();
		}
		return params;
	}

	private RequestParams getParamsString() {
		RequestParams params = new RequestParams(HttpURL.root);
		try {
			JSONObject par = new JSONObject();
			par.put("biz", biz);
			 
			if (!StringUtil.isStringEmpty(data.toString())&&!data.toString().equals("{}"))
				par.put("data", data);
			// Logs the target and the full JSON at error level before the body is built.
			LogUtil.e(params.toString() + "?params="+par.toString());
			List<KeyValue> formParams = new ArrayList<KeyValue>();
			KeyValue keyValue = new KeyValue("params", par.toString());
			formParams.add(keyValue);
			try {
				UrlEncodedParamsBody encodedParamsBody = new UrlEncodedParamsBody(formParams, "utf-8");
				params.setRequestBody(encodedParamsBody);
				
				// The headers are added only after the body is created. If UrlEncodedParamsBody
				// throws, the params come back with neither body nor headers.
				params.addHeader("app_id", UserCenter.getCcr_id());
				params.addHeader("app_token", UserCenter.getApp_token());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
