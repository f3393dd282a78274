/*
 * Base bean for the two fields that shop and item records share; it is Serializable, so instances
 * and their subclasses can go through Java serialization.
 */
package com.dalrebex.bus.bean;

import java.io.Serializable;

/**
 * Shared part of shop and item records: the shop name and its distance in km, as text.
 * Subclasses must not declare fields of the same names (Gson rejects duplicates).
 */
public class BaseItemBean implements Serializable {
	String dsp_name;
	/**
	 * Kept as text, so any comparison or arithmetic needs parsing first.
	 */
	String distance;

	public String getDsp_name() {
		return dsp_name;
	}

	public void setDsp_name(String dsp_name) {
		this.dsp_name = dsp_name;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
