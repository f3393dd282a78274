/*
 * Holds a sum and four soi_ strings with plain accessors. sum is stored on its own and is not
 * computed from soi_price or any other field here.
 */
package com.dalrebex.bus.bean;

public class Tjbean {
	String sum;
	public String getSum() {
		return sum;
	}
	public void setSum(String sum) {
		this.sum = sum;
	}
	String soi_item_id;
	String soi_name;
	String soi_price;
	/**
	 * soi_time stays as text, with no date parsing.
	 */
	String soi_time;
	public String getSoi_item_id() {
		return soi_item_id;
	}
	public void setSoi_item_id(String soi_item_id) {
		this.soi_item_id = soi_item_id;
	}
	public String getSoi_name() {
		return soi_name;
	}
	public void setSoi_name(String soi_name) {
		this.soi_name = soi_name;
	}
	public String getSoi_price() {
		return soi_price;
	}
	public void setSoi_price(String soi_price) {
		this.soi_price = soi_price;
	}
	public String getSoi_time() {
		return soi_time;
	}
	public void setSoi_time(String soi_time) {
		this.soi_time = soi_time;
	}
	
}
