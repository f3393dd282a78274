/*
 * Holds one message as the five dms_ strings, each with a getter and setter that pass the value
 * through unchanged; no field is parsed or validated.
 */
package com.dalrebex.bus.bean;

public class MsgZbean {
	String dms_id;
	String dms_title;
	String dms_content;
	String dms_modify_time;
	String dms_source;
	public String getDms_id() {
		return dms_id;
	}
	public void setDms_id(String dms_id) {
		this.dms_id = dms_id;
	}
	public String getDms_title() {
		return dms_title;
	}
	public void setDms_title(String dms_title) {
		this.dms_title = dms_title;
	}
	public String getDms_content() {
		return dms_content;
	}
	public void setDms_content(String dms_content) {
		this.dms_content = dms_content;
	}
	public String getDms_modify_time() {
		return dms_modify_time;
	}
	public void setDms_modify_time(String dms_modify_time) {
		this.dms_modify_time = dms_modify_time;
	}
	public String getDms_source() {
		return dms_source;
	}
	public void setDms_source(String dms_source) {
		this.dms_source = dms_source;
	}
	
	
}
