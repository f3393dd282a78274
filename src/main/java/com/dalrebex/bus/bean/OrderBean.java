/*
 * Holds one order record as strings with plain getters and setters, and implements Serializable so
 * it can go through Java serialization. No serialVersionUID is declared, so the JVM computes one
 * from the class shape. Adding or removing a field therefore changes that value, and instances
 * serialized earlier can no longer be read.
 */
package com.dalrebex.bus.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
	
	String sor_order_no;
	public String getSor_order_no() {
		return sor_order_no;
	}
	public void setSor_order_no(String sor_order_no) {
		this.sor_order_no = sor_order_no;
	}
	String sor_produce_code;
	public String getSor_produce_code() {
		return sor_produce_code;
	}
	public void setSor_produce_code(String sor_produce_code) {
		this.sor_produce_code = sor_produce_code;
	}
	/**
	 * Date and time are kept as the given text, not parsed.
	 */
	String sor_datetime;
	public String getSor_datetime() {
		return sor_datetime;
	}
	public void setSor_datetime(String sor_datetime) {
		this.sor_datetime = sor_datetime;
	}
	/**
	 * The price is text. No number format is enforced, and nothing here combines it with
	 * sim_service_charge.
	 */
	String sor_price;
	public String getSor_price() {
		return sor_price;
	}
	public void setSor_price(String sor_price) {
		this.sor_price = sor_price;
	}
	String sor_remark;
	public String getSor_remark() {
		return sor_remark;
	}
	public void setSor_remark(String sor_remark) {
		this.sor_remark = sor_remark;
	}
	/**
	 * Status is an opaque string, and the class defines no allowed values.
	 */
	String sor_order_status;
	public String getSor_order_status() {
		return sor_order_status;
	}
	public void setSor_order_status(String sor_order_status) {
		this.sor_order_status = sor_order_status;
	}
	String sor_id;
	public String getSor_id() {
		return sor_id;
	}
	public void setSor_id(String sor_id) {
		this.sor_id = sor_id;
	}
	/**
	 * Fields with sor_, soi_ and sim_ prefixes sit side by side in one flat object, with no
	 * nesting.
	 */
	String soi_name;
	public String getSoi_name() {
		return soi_name;
	}
	public void setSoi_name(String soi_name) {
		this.soi_name = soi_name;
	}
	String sim_id;
	public String getSim_id() {
		return sim_id;
	}
	public void setSim_id(String sim_id) {
		this.sim_id = sim_id;
	}
	String sim_name;
	public String getSim_name() {
		return sim_name;
	}
	public void setSim_name(String sim_name) {
		this.sim_name = sim_name;
	}
	String sim_photo;
	public String getSim_photo() {
		return sim_photo;
	}
	public void setSim_photo(String sim_photo) {
		this.sim_photo = sim_photo;
	}
	String sim_desc;
	public String getSim_desc() {
		return sim_desc;
	}
	public void setSim_desc(String sim_desc) {
		this.sim_desc = sim_desc;
	}
	String sim_service_charge;
	public String getSim_service_charge() {
		return sim_service_charge;
	}
	public void setSim_service_charge(String sim_service_charge) {
		this.sim_service_charge = sim_service_charge;
	}
	
	/**
	 * The user fields, like the others, accept null and empty strings without checks.
	 */
	String sor_user_id;
 
	public String getSor_user_id() {
		return sor_user_id;
	}
	public void setSor_user_id(String sor_user_id) {
		this.sor_user_id = sor_user_id;
	}
	
	String sor_user;
 
	
	public String getSor_user() {
		return sor_user;
	}
	public void setSor_user(String sor_user) {
		this.sor_user = sor_user;
	}
	
	
	
	String sor_moblie;
 
	public String getSor_moblie() {
		return sor_moblie;
	}
	public void setSor_moblie(String sor_moblie) {
		this.sor_moblie = sor_moblie;
	}
	
	
	String sor_email;
	
	public String getSor_email() {
		return sor_email;
	}
	public void setSor_email(String sor_email) {
		this.sor_email = sor_email;
	}
	
	/**
	 * soi_number holds text, and nothing converts or range-checks it.
	 */
	String soi_number;
	
	
	public String getSoi_number() {
		return soi_number;
	}
	public void setSoi_number(String soi_number) {
		this.soi_number = soi_number;
	}
	
	
}
