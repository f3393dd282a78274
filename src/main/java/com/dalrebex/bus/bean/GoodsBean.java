/*
 * Holds one item's detail record as plain strings plus two lists, on top of whatever BaseItemBean
 * carries. Every value, including prices, counts, coordinates and the score, is stored as the text
 * it was set with. Nothing here parses, checks or derives one field from another. The two lists
 * start empty and are handed out and replaced by reference, so callers share them with the bean.
 */
package com.dalrebex.bus.bean;

import java.util.ArrayList;

/**
 * Adds no behaviour to BaseItemBean beyond field storage: each getter returns its field as is, and
 * each setter overwrites it, null included.
 */
public class GoodsBean extends BaseItemBean {
	String sim_photo;
	String sim_purchase_notice;
	String cfi_id;
	public String getCfi_id() {
		return cfi_id;
	}

	public void setCfi_id(String cfi_id) {
		this.cfi_id = cfi_id;
	}

	/**
	 * Kept as text like the other prices. It is not computed from sim_target_price,
	 * sim_source_price or sim_service_charge here, so it changes only through setTotal_price.
	 */
	String total_price;
	/**
	 * Starts as an empty list, so getIct_item returns an empty list rather than null until
	 * setIct_item is given null.
	 */
	ArrayList<PingBean> ict_item=new ArrayList<PingBean>();
	/**
	 * Same default as ict_item: empty, and never null unless a caller sets null.
	 */
	ArrayList<PhotoItem>ipo_items=new ArrayList<PhotoItem>();
 
	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	/**
	 * Returns the bean's own list, not a copy, so adding to it changes what later callers see.
	 */
	public ArrayList<PhotoItem> getIpo_items() {
		return ipo_items;
	}

	/**
	 * Stores the reference it is given with no copy or null check, and drops the default empty
	 * list.
	 */
	public void setIpo_items(ArrayList<PhotoItem> ipo_items) {
		this.ipo_items = ipo_items;
	}

	public String getSim_purchase_notice() {
		return sim_purchase_notice; 
	}

	public void setSim_purchase_notice(String sim_purchase_notice) {
		this.sim_purchase_notice = sim_purchase_notice;
	}

	public String getSim_photo() {
		return sim_photo;
	}

	public void setSim_photo(String sim_photo) {
		this.sim_photo = sim_photo;
	}

	/**
	 * Second block of scalar fields. Like the first, each is a String with a plain getter and
	 * setter.
	 */
	String dsp_id;
	String sid_id;
	String sid_type_id;
	String sid_photo;
	String sid_name;
	String sid_source_price;
	String sid_target_price;
	String dsp_photo;
	String dsp_phone;
	String dsp_mobile;
	String dsp_busi_area;
	String dsp_address;
	/**
	 * Coordinates are kept as strings. Converting them to numbers, and handling empty or malformed
	 * text, is left to the code that reads them.
	 */
	String dsp_longitude;
	String dsp_latitude;
	String sim_favorite_count;
	String sim_warm_tip;
	String sim_use_tip;
	String sim_product_count;
	/**
	 * Independent of ict_item: setting the list does not update this count, and setting the count
	 * does not resize the list.
	 */
	String ict_count;
	String spt_name;
	String sim_sale_count;
	String sim_id;
	String spt_id;
	String sim_name;
	String sim_desc;
	String sim_comment_count;
	/**
	 * Target and source prices, the service charge and total_price are unrelated strings here, and
	 * no comparison or arithmetic links them.
	 */
	String sim_target_price;
	String sim_source_price;
	String sim_service_charge;
	String sim_score;
	public String getDsp_id() {
		return dsp_id;
	}

	public void setDsp_id(String dsp_id) {
		this.dsp_id = dsp_id;
	}

	public String getSid_id() {
		return sid_id;
	}

	public void setSid_id(String sid_id) {
		this.sid_id = sid_id;
	}

	public String getSid_type_id() {
		return sid_type_id;
	}

	public void setSid_type_id(String sid_type_id) {
		this.sid_type_id = sid_type_id;
	}

	public String getSid_photo() {
		return sid_photo;
	}

	public void setSid_photo(String sid_photo) {
		this.sid_photo = sid_photo;
	}

	public String getSid_name() {
		return sid_name;
	}

	public void setSid_name(String sid_name) {
		this.sid_name = sid_name;
	}

	public String getSid_source_price() {
		return sid_source_price;
	}

	public void setSid_source_price(String sid_source_price) {
		this.sid_source_price = sid_source_price;
	}

	public String getSid_target_price() {
		return sid_target_price;
	}

	public void setSid_target_price(String sid_target_price) {
		this.sid_target_price = sid_target_price;
	}

	public String getDsp_photo() {
		return dsp_photo;
	}

	public void setDsp_photo(String dsp_photo) {
		this.dsp_photo = dsp_photo;
	}

	public String getDsp_phone() {
		return dsp_phone;
	}

	public void setDsp_phone(String dsp_phone) {
		this.dsp_phone = dsp_phone;
	}

	public String getDsp_mobile() {
		return dsp_mobile;
	}

	public void setDsp_mobile(String dsp_mobile) {
		this.dsp_mobile = dsp_mobile;
	}

	public String getDsp_busi_area() {
		return dsp_busi_area;
	}

	public void setDsp_busi_area(String dsp_busi_area) {
		this.dsp_busi_area = dsp_busi_area;
	}

	public String getDsp_address() {
		return dsp_address;
	}

	public void setDsp_address(String dsp_address) {
		this.dsp_address = dsp_address;
	}

	public String getDsp_longitude() {
		return dsp_longitude;
	}

	public void setDsp_longitude(String dsp_longitude) {
		this.dsp_longitude = dsp_longitude;
	}

	public String getDsp_latitude() {
		return dsp_latitude;
	}

	public void setDsp_latitude(String dsp_latitude) {
		this.dsp_latitude = dsp_latitude;
	}

	public String getSim_favorite_count() {
		return sim_favorite_count;
	}

	public void setSim_favorite_count(String sim_favorite_count) {
		this.sim_favorite_count = sim_favorite_count;
	}

	public String getSim_warm_tip() {
		return sim_warm_tip;
	}

	public void setSim_warm_tip(String sim_warm_tip) {
		this.sim_warm_tip = sim_warm_tip;
	}

	public String getSim_use_tip() {
		return sim_use_tip;
	}

	public void setSim_use_tip(String sim_use_tip) {
		this.sim_use_tip = sim_use_tip;
	}

	public String getSim_product_count() {
		return sim_product_count;
	}

	public void setSim_product_count(String sim_product_count) {
		this.sim_product_count = sim_product_count;
	}

	public String getIct_count() {
		return ict_count;
	}

	public void setIct_count(String ict_count) {
		this.ict_count = ict_count;
	}

	public ArrayList<PingBean> getIct_item() {
		return ict_item;
	}

	/**
	 * Replaces the list reference. A later getIct_item returns exactly this object, or null if
	 * null was passed.
	 */
	public void setIct_item(ArrayList<PingBean> ict_item) {
		this.ict_item = ict_item;
	}

	public String getSpt_name() {
		return spt_name;
	}

	public void setSpt_name(String spt_name) {
		this.spt_name = spt_name;
	}

	public String getSim_sale_count() {
		return sim_sale_count;
	}

	public void setSim_sale_count(String sim_sale_count) {
		this.sim_sale_count = sim_sale_count;
	}

	public String getSim_target_price() {
		return sim_target_price;
	}

	public void setSim_target_price(String sim_target_price) {
		this.sim_target_price = sim_target_price;
	}

	public String getSim_desc() {
		return sim_desc;
	}

	public void setSim_desc(String sim_desc) {
		this.sim_desc = sim_desc;
	}

	public String getSpt_id() {
		return spt_id;
	}

	public void setSpt_id(String spt_id) {
		this.spt_id = spt_id;
	}

	public String getSim_source_price() {
		return sim_source_price;
	}

	public void setSim_source_price(String sim_source_price) {
		this.sim_source_price = sim_source_price;
	}

	public String getSim_service_charge() {
		return sim_service_charge;
	}

	public void setSim_service_charge(String sim_service_charge) {
		this.sim_service_charge = sim_service_charge;
	}

	public String getSim_id() {
		return sim_id;
	}

	public void setSim_id(String sim_id) {
		this.sim_id = sim_id;
	}

	public String getSim_name() {
		return sim_name;
	}

	public void setSim_name(String sim_name) {
		this.sim_name = sim_name;
	}

	public String getSim_comment_count() {
		return sim_comment_count;
	}

	public void setSim_comment_count(String sim_comment_count) {
		this.sim_comment_count = sim_comment_count;
	}

	public String getSim_score() {
		return sim_score;
	}

	public void setSim_score(String sim_score) {
		this.sim_score = sim_score;
	}



}
