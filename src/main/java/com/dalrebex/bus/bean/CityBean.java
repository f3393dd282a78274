/*
 * Maps four String columns, cty_id, pvc_id, cty_name and pvc_name, to the xUtils table CityBean,
 * with one getter and setter per column.
 */
package com.dalrebex.bus.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CityBean")
public class CityBean {
	/**
	 * Each value stays null until a setter or a database load fills it.
	 */
	@Column(name = "cty_id")
	String cty_id;
	@Column(name = "pvc_id")
	String pvc_id;
	@Column(name = "cty_name")
	String cty_name;
	@Column(name = "pvc_name")
	String pvc_name;
	public String getPvc_id() {
		return pvc_id;
	}
	public void setPvc_id(String pvc_id) {
		this.pvc_id = pvc_id;
	}
	public String getPvc_name() {
		return pvc_name;
	}
	public void setPvc_name(String pvc_name) {
		this.pvc_name = pvc_name;
	}
	
	
	public String getCty_id() {
		return cty_id;
	}
	public void setCty_id(String cty_id) {
		this.cty_id = cty_id;
	}
	public String getCty_name() {
		return cty_name;
	}
	public void setCty_name(String cty_name) {
		this.cty_name = cty_name;
	}
	
	
}
