/*
 * Maps a record to the xUtils table BussBean and also carries nested lists of GoBean and
 * BusPingBean. Only fields annotated with @Column become columns: id, dsp_address, dsp_id and
 * dsp_comment_count. The other fields, both lists included, exist only in memory and come back as
 * their defaults after a round trip through the database.
 */
package com.dalrebex.bus.bean;

import java.util.ArrayList;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "BussBean")
public class BussBean extends BaseItemBean {
	/**
	 * xUtils treats this int column as the row key, so each stored row needs its own id.
	 */
	@Column(isId = true, name = "id")
	int id;
	@Column(name = "dsp_address")
	String dsp_address = "";

	String dsp_mobile = "";
	String dsp_busi_area = "";
	@Column(name = "dsp_id")
	String dsp_id = "";
	String dsp_photo = "";
	@Column(name = "dsp_comment_count")
	String dsp_comment_count;
	String dsp_phone = "";
	ArrayList<GoBean> sim_items = new ArrayList<GoBean>(); // 商品数据集合
	ArrayList<BusPingBean> ict_item = new ArrayList<BusPingBean>(); // 商家点评

	public ArrayList<GoBean> getSim_items() {
		return sim_items;
	}

	public void setSim_items(ArrayList<GoBean> sim_items) {
		this.sim_items = sim_items;
	}

	public ArrayList<BusPingBean> getIct_item() {
		return ict_item;
	}

	public void setIct_item(ArrayList<BusPingBean> ict_item) {
		this.ict_item = ict_item;
	}
	String dsp_latitude = "";
	String dsp_longitude = "";
	public String getDsp_address() {
		return dsp_address;
	}

	public void setDsp_address(String dsp_address) {
		this.dsp_address = dsp_address;
	}

	public String getDsp_mobile() {
		return dsp_mobile;
	}

	public void setDsp_mobile(String dsp_mobile) {
		this.dsp_mobile = dsp_mobile;
	}

	public String getDsp_id() {
		return dsp_id;
	}

	public void setDsp_id(String dsp_id) {
		this.dsp_id = dsp_id;
	}

	public String getDsp_busi_area() {
		return dsp_busi_area;
	}

	public void setDsp_busi_area(String dsp_busi_area) {
		this.dsp_busi_area = dsp_busi_area;
	}


	public String getDsp_photo() {
		return dsp_photo;
	}

	public void setDsp_photo(String dsp_photo) {
		this.dsp_photo = dsp_photo;
	}

	public String getDsp_comment_count() {
		return dsp_comment_count;
	}

	public void setDsp_comment_count(String dsp_comment_count) {
		this.dsp_comment_count = dsp_comment_count;
	}

	public String getDsp_phone() {
		return dsp_phone;
	}

	public void setDsp_phone(String dsp_phone) {
		this.dsp_phone = dsp_phone;
	}

}
