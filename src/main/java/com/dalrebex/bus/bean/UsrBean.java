/*
 * Holds one record's values as plain strings, each read and written through a getter/setter pair
 * that neither checks nor converts anything. Every field is a String except the photo list, so
 * values named as coordinates or as a count reach callers as text, and callers must parse them. No
 * field depends on another: setting one never changes the rest.
 */
package com.dalrebex.bus.bean;

import java.util.ArrayList;

public class UsrBean {
    /**
     * Fields are package-private, so other classes in this package can read or assign them
     * directly and skip the setters.
     */
    String dsp_id;
    String dsp_customer_id;
    String dsp_email;
    String dsp_mobile;
    String dsp_cpi;
    String dsp_name;
    String dsp_type_id;
    String dsp_address;
    String dsp_busi_time;
    String dsp_limit_tip;
    String dsp_usr_tip;
    String dsp_busi_day;
    String dsp_busi;
    String dsp_wifi;
    String dsp_busi_status;
    /**
     * Kept as text; a caller that needs the count as a number must parse it and handle null or
     * non-numeric content itself.
     */
    String dsp_comment_count;
    /**
     * Longitude and latitude are stored separately as strings; nothing here checks that both are
     * set together or that either is a valid number.
     */
    String dsp_longitude;
    String dsp_latitude;
    String dsp_phone;
    String dsp_province_id;
    String dsp_city_id;
    String dsp_district_id;
    String dsp_area_id;
    /**
     * Starts as an empty list rather than null, so a new bean can be iterated or appended to at
     * once; only setDsp_photo_items can later make it null.
     */
    ArrayList<String> dsp_photo_items = new ArrayList<>();

    /**
     * Each getter returns null for a field that was never set, except getDsp_photo_items, which
     * starts with an empty list.
     */
    public String getDsp_mobile() {
        return dsp_mobile;
    }

    public void setDsp_mobile(String dsp_mobile) {
        this.dsp_mobile = dsp_mobile;
    }

    public String getDsp_customer_id() {
        return dsp_customer_id;
    }

    public void setDsp_customer_id(String dsp_customer_id) {
        this.dsp_customer_id = dsp_customer_id;
    }

    public String getDsp_id() {
        return dsp_id;
    }

    public void setDsp_id(String dsp_id) {
        this.dsp_id = dsp_id;
    }

    public String getDsp_name() {
        return dsp_name;
    }

    public void setDsp_name(String dsp_name) {
        this.dsp_name = dsp_name;
    }

    public String getDsp_email() {
        return dsp_email;
    }

    public void setDsp_email(String dsp_email) {
        this.dsp_email = dsp_email;
    }

    public String getDsp_province_id() {
        return dsp_province_id;
    }

    public void setDsp_province_id(String dsp_province_id) {
        this.dsp_province_id = dsp_province_id;
    }

    public String getDsp_city_id() {
        return dsp_city_id;
    }

    public void setDsp_city_id(String dsp_city_id) {
        this.dsp_city_id = dsp_city_id;
    }

    public String getDsp_district_id() {
        return dsp_district_id;
    }

    public void setDsp_district_id(String dsp_district_id) {
        this.dsp_district_id = dsp_district_id;
    }

    public String getDsp_area_id() {
        return dsp_area_id;
    }

    public void setDsp_area_id(String dsp_area_id) {
        this.dsp_area_id = dsp_area_id;
    }

    public String getDsp_cpi() {
        return dsp_cpi;
    }

    public void setDsp_cpi(String dsp_cpi) {
        this.dsp_cpi = dsp_cpi;
    }

    /**
     * Returns the bean's own list, not a copy, so adding or removing items through the result
     * changes this bean.
     */
    public ArrayList<String> getDsp_photo_items() {
        return dsp_photo_items;
    }

    /**
     * Keeps the given list by reference and replaces the initial empty one; passing null makes
     * later getDsp_photo_items calls return null.
     */
    public void setDsp_photo_items(ArrayList<String> dsp_photo_items) {
        this.dsp_photo_items = dsp_photo_items;
    }

    public String getDsp_phone() {
        return dsp_phone;
    }

    public void setDsp_phone(String dsp_phone) {
        this.dsp_phone = dsp_phone;
    }

    public String getDsp_longitude() {
        return dsp_longitude;
    }

    public void setDsp_longitude(String dsp_longitude) {
        this.dsp_longitude = dsp_longitude;
    }

    public String getDsp_latitude() {
        return dsp_latitude;
    }

    public void setDsp_latitude(String dsp_latitude) {
        this.dsp_latitude = dsp_latitude;
    }

    public String getDsp_type_id() {
        return dsp_type_id;
    }

    public void setDsp_type_id(String dsp_type_id) {
        this.dsp_type_id = dsp_type_id;
    }

    public String getDsp_address() {
        return dsp_address;
    }

    public void setDsp_address(String dsp_address) {
        this.dsp_address = dsp_address;
    }

    public String getDsp_busi_time() {
        return dsp_busi_time;
    }

    public void setDsp_busi_time(String dsp_busi_time) {
        this.dsp_busi_time = dsp_busi_time;
    }

    public String getDsp_limit_tip() {
        return dsp_limit_tip;
    }

    public void setDsp_limit_tip(String dsp_limit_tip) {
        this.dsp_limit_tip = dsp_limit_tip;
    }

    public String getDsp_usr_tip() {
        return dsp_usr_tip;
    }

    public void setDsp_usr_tip(String dsp_usr_tip) {
        this.dsp_usr_tip = dsp_usr_tip;
    }

    public String getDsp_busi_day() {
        return dsp_busi_day;
    }

    public void setDsp_busi_day(String dsp_busi_day) {
        this.dsp_busi_day = dsp_busi_day;
    }

    public String getDsp_busi() {
        return dsp_busi;
    }

    public void setDsp_busi(String dsp_busi) {
        this.dsp_busi = dsp_busi;
    }

    public String getDsp_wifi() {
        return dsp_wifi;
    }

    public void setDsp_wifi(String dsp_wifi) {
        this.dsp_wifi = dsp_wifi;
    }

    public String getDsp_busi_status() {
        return dsp_busi_status;
    }

    public void setDsp_busi_status(String dsp_busi_status) {
        this.dsp_busi_status = dsp_busi_status;
    }

    public String getDsp_comment_count() {
        return dsp_comment_count;
    }

    public void setDsp_comment_count(String dsp_comment_count) {
        this.dsp_comment_count = dsp_comment_count;
    }
}
