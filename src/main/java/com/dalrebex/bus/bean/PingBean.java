/*
 * Holds one ict_ entry as strings plus a list of photo strings, with plain accessors, and
 * implements Serializable so it can be passed as a whole. ict_photo and ict_photo_items are
 * separate, and setting one does not touch the other.
 */
package com.dalrebex.bus.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PingBean implements Serializable {
	String ict_type;
	public String getIct_type() {
		return ict_type;
	}
	public void setIct_type(String ict_type) {
		this.ict_type = ict_type;
	}
	/**
	 * ict_score is text, and no range or number check is made.
	 */
	String ict_score;
	public String getIct_photo() {
		return ict_photo;
	}
	public void setIct_photo(String ict_photo) {
		this.ict_photo = ict_photo;
	}
	public String getIct_score() {
		return ict_score;
	}
	public void setIct_score(String ict_score) {
		this.ict_score = ict_score;
	}
	String ict_datatime;
	public String getIct_datatime() {
		return ict_datatime;
	}
	public void setIct_datatime(String ict_datatime) {
		this.ict_datatime = ict_datatime;
	}
	String ict_content;
	public String getIct_content() {
		return ict_content;
	}
	public void setIct_content(String ict_content) {
		this.ict_content = ict_content;
	}
	String ccr_name;
	public String getCcr_name() {
		return ccr_name;
	}
	public void setCcr_name(String ccr_name) {
		this.ccr_name = ccr_name;
	}
	
	String ict_reply;
	public String getIct_reply() {
		return ict_reply;
	}
	public void setIct_reply(String ict_reply) {
		this.ict_reply = ict_reply;
	}
	/**
	 * Starts empty, so the getter returns a list rather than null until a caller sets null.
	 * ArrayList and String are both Serializable, so the list serializes along with the bean.
	 */
	ArrayList<String>ict_photo_items =new ArrayList<String>();
	public ArrayList<String> getIct_photo_items() {
		return ict_photo_items;
	}
	public void setIct_photo_items(ArrayList<String> ict_photo_items) {
		this.ict_photo_items = ict_photo_items;
	}
	String ict_photo;
 
	
String ccr_avatar;

	public String getCcr_avatar() {
		return ccr_avatar;
	}
	public void setCcr_avatar(String ccr_avatar) {
		this.ccr_avatar = ccr_avatar;
	}
}
