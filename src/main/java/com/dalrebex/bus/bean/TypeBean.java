/*
 * Works both as a node in the category tree and as the carrier of registration input between
 * steps; RegistFragment2 sends id as dsp_type_id along with the four account fields.
 */
package com.dalrebex.bus.bean;

import java.util.ArrayList;

/**
 * A shop category with its sub-categories; during registration it also carries the SMS code,
 * phone, username and password to the last step.
 */
public class TypeBean {
	String id;
	String name;
	/**
	 * Starts as an empty list rather than null, so a node without children can be iterated;
	 * setArrayList can still replace it, with null as well.
	 */
	ArrayList<TypeBean> arrayList = new ArrayList<TypeBean>();
	String code;
	String phone;
	String username;
	String password;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<TypeBean> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<TypeBean> arrayList) {
		this.arrayList = arrayList;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
