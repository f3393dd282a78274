/*
 * Maps one row of the xUtils table TypeMenu, with id as the key column. It also carries a child
 * list and a position, which have no @Column and so are not stored by that mapping.
 */
package com.dalrebex.bus.bean;

import java.util.ArrayList;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "TypeMenu")
public class TypeMenu {
	@Column(name = "id", isId = true)
	private int id;
	@Column(name = "ite_id")
	String ite_id;
	@Column(name = "ite_name")
	String ite_name;
	@Column(name = "ite_photo")
	String ite_photo;
	/**
	 * hasdata is stored in the table, but nothing here ties it to whether arrayList is empty.
	 */
	@Column(name = "hasdata")
	boolean hasdata;
	/**
	 * Starts empty, so a menu with no children yields an empty list. The bean holds it by
	 * reference, and setArrayList replaces it.
	 */
	ArrayList<TypeMenu> arrayList = new ArrayList<TypeMenu>();
	int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getIte_id() {
		return ite_id;
	}

	public void setIte_id(String ite_id) {
		this.ite_id = ite_id;
	}

	public String getIte_name() {
		return ite_name;
	}

	public void setIte_name(String ite_name) {
		this.ite_name = ite_name;
	}

	public String getIte_photo() {
		return ite_photo;
	}

	public void setIte_photo(String ite_photo) {
		this.ite_photo = ite_photo;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isHasdata() {
		return hasdata;
	}

	public void setHasdata(boolean hasdata) {
		this.hasdata = hasdata;
	}

	public ArrayList<TypeMenu> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<TypeMenu> arrayList) {
		this.arrayList = arrayList;
	}


}
