/*
 * Plain holder for one picture's URL, read and written through its accessors.
 */
package com.dalrebex.bus.bean;

/**
 * A picture given by its URL.
 */
public class BasePicture {
	String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
