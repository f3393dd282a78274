package com.dalrebex.bus.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * xUtils table mapping. Column names come from the annotations; the field names are also the JSON
 * keys that Gson fills from the banner reply, so neither can be renamed alone.
 */
@Table(name="IndexGG")
public class IndexGG {
	/**
	 * Primary key column for this table.
	 */
	@Column(name = "id",isId = true)
	int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	@Column(name = "adr_id")
	String adr_id;
	@Column(name = "adr_photo")
	String adr_photo;
	@Column(name = "adr_url")
	String adr_url;
	@Column(name = "adr_modify_time")
	String adr_modify_time;
	public String getAdr_id() {
		return adr_id;
	}
	public void setAdr_id(String adr_id) {
		this.adr_id = adr_id;
	}
	public String getAdr_photo() {
		return adr_photo;
	}
	public void setAdr_photo(String adr_photo) {
		this.adr_photo = adr_photo;
	}
	public String getAdr_url() {
		return adr_url;
	}
	public void setAdr_url(String adr_url) {
		this.adr_url = adr_url;
	}
	public String getAdr_modify_time() {
		return adr_modify_time;
	}
	public void setAdr_modify_time(String adr_modify_time) {
		this.adr_modify_time = adr_modify_time;
	}
}
