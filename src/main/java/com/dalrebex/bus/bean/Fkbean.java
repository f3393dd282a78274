/*
 * Holds four Strings with plain getters and setters. It has no xUtils annotations, so it is not
 * stored as a table, and every field starts as null.
 */
package com.dalrebex.bus.bean;

public class Fkbean {
	String dfk_id,dfk_customer_id,dfk_content,dfk_create_time;

	public String getDfk_id() {
		return dfk_id;
	}

	public void setDfk_id(String dfk_id) {
		this.dfk_id = dfk_id;
	}

	public String getDfk_customer_id() {
		return dfk_customer_id;
	}

	public void setDfk_customer_id(String dfk_customer_id) {
		this.dfk_customer_id = dfk_customer_id;
	}

	public String getDfk_content() {
		return dfk_content;
	}

	public void setDfk_content(String dfk_content) {
		this.dfk_content = dfk_content;
	}

	public String getDfk_create_time() {
		return dfk_create_time;
	}

	public void setDfk_create_time(String dfk_create_time) {
		this.dfk_create_time = dfk_create_time;
	}

	
	
}
