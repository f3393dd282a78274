/*
 * Carries one item row as nine strings, each with a plain getter and setter that store and return
 * the value unchanged. It extends no other bean and holds no lists. An instance is filled only by
 * the setters, or by code in the same package writing the package-private fields directly.
 */
package com.dalrebex.bus.bean;

public class GoodsBeansale {
	String sim_id;
	String sim_product_id;
	String sim_name;
	String sim_photo;
	String sim_desc;
	String sim_comment_count;
	/**
	 * sim_product_count is text too, and nothing checks that it is numeric.
	 */
	String sim_product_count;
	String sim_stt;
	/**
	 * The modify time is stored as the given text, and no date parsing or format is enforced here.
	 */
	String  sim_modify_time;
	public String getSim_id() {
		return sim_id;
	}
	public void setSim_id(String sim_id) {
		this.sim_id = sim_id;
	}
	public String getSim_product_id() {
		return sim_product_id;
	}
	public void setSim_product_id(String sim_product_id) {
		this.sim_product_id = sim_product_id;
	}
	public String getSim_name() {
		return sim_name;
	}
	public void setSim_name(String sim_name) {
		this.sim_name = sim_name;
	}
	public String getSim_photo() {
		return sim_photo;
	}
	public void setSim_photo(String sim_photo) {
		this.sim_photo = sim_photo;
	}
	public String getSim_desc() {
		return sim_desc;
	}
	public void setSim_desc(String sim_desc) {
		this.sim_desc = sim_desc;
	}
	public String getSim_comment_count() {
		return sim_comment_count;
	}
	public void setSim_comment_count(String sim_comment_count) {
		this.sim_comment_count = sim_comment_count;
	}
	public String getSim_product_count() {
		return sim_product_count;
	}
	public void setSim_product_count(String sim_product_count) {
		this.sim_product_count = sim_product_count;
	}
	public String getSim_stt() {
		return sim_stt;
	}
	public void setSim_stt(String sim_stt) {
		this.sim_stt = sim_stt;
	}
	public String getSim_modify_time() {
		return sim_modify_time;
	}
	public void setSim_modify_time(String sim_modify_time) {
		this.sim_modify_time = sim_modify_time;
	}
	

}
