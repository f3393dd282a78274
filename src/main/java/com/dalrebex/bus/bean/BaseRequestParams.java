/*
 * Abstract base for request descriptions: subclasses build the RequestParams that is actually
 * sent, and the fields here stay unchanged so the reply handler can read them back.
 */
package com.dalrebex.bus.bean;

import org.xutils.http.RequestParams;

/**
 * A request plus the local state its reply handler needs: page and limit of a list request, a
 * text, an object and the progress text. None of these is sent by this class.
 */
public abstract class BaseRequestParams {
	int page;
	int limit;
	/**
	 * Free text that the reply handler reads back unchanged.
	 */
	String msg;
	Object obj;
	String progressContent;

	/**
	 * Each subclass assembles the real request here; none of the fields in this class go into it.
	 */
	public abstract RequestParams getRequestParams();

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public String getProgressContent() {
		return progressContent;
	}

	public void setProgressContent(String progressContent) {
		this.progressContent = progressContent;
	}
}
