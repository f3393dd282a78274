/*
 * Holds one element of BussBean's sim_items list: nine String fields plus a list of photo strings,
 * each with a getter and setter. Counts and times are kept as text, so callers parse them as
 * needed.
 */
package com.dalrebex.bus.bean;

import java.util.ArrayList;

public class GoBean {

	String sid_id, sid_stt, sid_modify_time, sid_product_id, sid_photo, sid_name, sid_desc, sid_comment_count,
			sid_product_count;
	/**
	 * Starts as an empty list, so callers can loop over it even if no photos were set.
	 * setSid_photo_items replaces the list by reference, and passing null there removes that
	 * guarantee.
	 */
	ArrayList<String> sid_photo_items = new ArrayList<String>();

	/**
	 * sid_photo is a single string apart from sid_photo_items. Nothing here keeps the two in step.
	 */
	public String getSid_photo() {
		return sid_photo;
	}

	public void setSid_photo(String sid_photo) {
		this.sid_photo = sid_photo;
	}

	public String getSid_id() {
		return sid_id;
	}

	public void setSid_id(String sid_id) {
		this.sid_id = sid_id;
	}

	public String getSid_product_id() {
		return sid_product_id;
	}

	public void setSid_product_id(String sid_product_id) {
		this.sid_product_id = sid_product_id;
	}

	public String getSid_name() {
		return sid_name;
	}

	public void setSid_name(String sid_name) {
		this.sid_name = sid_name;
	}

	public ArrayList<String> getSid_photo_items() {
		return sid_photo_items;
	}

	public void setSid_photo_items(ArrayList<String> sid_photo_items) {
		this.sid_photo_items = sid_photo_items;
	}

	public String getSid_desc() {
		return sid_desc;
	}

	public void setSid_desc(String sid_desc) {
		this.sid_desc = sid_desc;
	}

	public String getSid_comment_count() {
		return sid_comment_count;
	}

	public void setSid_comment_count(String sid_comment_count) {
		this.sid_comment_count = sid_comment_count;
	}

	public String getSid_product_count() {
		return sid_product_count;
	}

	public void setSid_product_count(String sid_product_count) {
		this.sid_product_count = sid_product_count;
	}

	public String getSid_stt() {
		return sid_stt;
	}

	public void setSid_stt(String sid_stt) {
		this.sid_stt = sid_stt;
	}

	public String getSid_modify_time() {
		return sid_modify_time;
	}

	public void setSid_modify_time(String sid_modify_time) {
		this.sid_modify_time = sid_modify_time;
	}

}
