/*
 * Holds two pairs of photo strings, ipo_ and spo_, with getters and setters, and is Serializable.
 * Neither pair is derived from or checked against the other, so either pair may be null while the
 * other is set.
 */
package com.dalrebex.bus.bean;

import java.io.Serializable;

public class PhotoItem implements Serializable {

	String ipo_photo;
	String ipo_id;
	
	String spo_id;
	public String getSpo_id() {
		return spo_id;
	}

	public void setSpo_id(String spo_id) {
		this.spo_id = spo_id;
	}
	String spo_photo;

	public String getSpo_photo() {
		return spo_photo;
	}

	public void setSpo_photo(String spo_photo) {
		this.spo_photo = spo_photo;
	}
	public String getIpo_id() {
		return ipo_id;
	}

	public void setIpo_id(String ipo_id) {
		this.ipo_id = ipo_id;
	}

	public String getIpo_photo() {
		return ipo_photo;
	}

	public void setIpo_photo(String ipo_photo) {
		this.ipo_photo = ipo_photo;
	}


	
}
