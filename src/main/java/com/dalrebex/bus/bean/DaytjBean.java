/*
 * Holds one row of the daily summary; both values stay text, so callers parse soi_time and sum
 * themselves before sorting or adding.
 */
package com.dalrebex.bus.bean;

/**
 * One day of the consumption summary: the day text and its sum, both as text.
 */
public class DaytjBean {
	String soi_time;
	String sum;
	public String getSoi_time() {
		return soi_time;
	}
	public void setSoi_time(String soi_time) {
		this.soi_time = soi_time;
	}
	public String getSum() {
		return sum;
	}
	public void setSum(String sum) {
		this.sum = sum;
	}
}
