/*
 * Carries one record of the kind BussBean keeps in ict_item, as thirteen String fields with one
 * getter and setter each. The fields cover content, reply, photo, like count, type, a reply flag
 * and four scores. Implementing Serializable lets instances be written with Java serialization,
 * for example as extras between screens. All fields are Strings, so they serialize with no custom
 * code.
 */
package com.dalrebex.bus.bean;

import java.io.Serializable;

public class BusPingBean implements Serializable{

	/**
	 * Scores, the like count and the reply flag are kept as raw text, so a caller must parse them
	 * before comparing or adding. Every field is null until its setter runs.
	 */
	String ict_id ,ict_photo,ict_customer_name ,ict_datatime ,
	ict_like_count,ict_content ,ict_reply ,ict_score ,
	ict_flavour_score ,ict_server_score, ict_circum_score ,
	ict_is_reply		,ict_type		;
	public String getIct_id() {
		return ict_id;
	}
	public void setIct_id(String ict_id) {
		this.ict_id = ict_id;
	}
	public String getIct_customer_name() {
		return ict_customer_name;
	}
	public void setIct_customer_name(String ict_customer_name) {
		this.ict_customer_name = ict_customer_name;
	}
	public String getIct_datatime() {
		return ict_datatime;
	}
	public void setIct_datatime(String ict_datatime) {
		this.ict_datatime = ict_datatime;
	}
	public String getIct_score() {
		return ict_score;
	}
	public void setIct_score(String ict_score) {
		this.ict_score = ict_score;
	}
	public String getIct_flavour_score() {
		return ict_flavour_score;
	}
	public void setIct_flavour_score(String ict_flavour_score) {
		this.ict_flavour_score = ict_flavour_score;
	}
	public String getIct_server_score() {
		return ict_server_score;
	}
	public void setIct_server_score(String ict_server_score) {
		this.ict_server_score = ict_server_score;
	}
	public String getIct_circum_score() {
		return ict_circum_score;
	}
	public void setIct_circum_score(String ict_circum_score) {
		this.ict_circum_score = ict_circum_score;
	}
	public String getIct_content() {
		return ict_content;
	}
	public void setIct_content(String ict_content) {
		this.ict_content = ict_content;
	}
	public String getIct_reply() {
		return ict_reply;
	}
	public void setIct_reply(String ict_reply) {
		this.ict_reply = ict_reply;
	}
	public String getIct_type() {
		return ict_type;
	}
	public void setIct_type(String ict_type) {
		this.ict_type = ict_type;
	}
	public String getIct_photo() {
		return ict_photo;
	}
	public void setIct_photo(String ict_photo) {
		this.ict_photo = ict_photo;
	}
	public String getIct_like_count() {
		return ict_like_count;
	}
	public void setIct_like_count(String ict_like_count) {
		this.ict_like_count = ict_like_count;
	}
	/**
	 * Returns the flag exactly as it was set, with no conversion to a boolean.
	 */
	public String getIct_is_reply() {
		return ict_is_reply;
	}
	public void setIct_is_reply(String ict_is_reply) {
		this.ict_is_reply = ict_is_reply;
	}
	

	
	
}
