/*
 * Holds one record with an id, order number, two codes, price, a name, a status, a time and a
 * remark, all as strings that the getters return exactly as the setters stored them.
 */
package com.dalrebex.bus.bean;

/**
 * 验证
 */
public class Yzhistory {
    String sor_id;
    String sor_order_no;
    String sor_consumer_code;
    /**
     * Price is text; callers must parse it before doing arithmetic, and no decimal format is
     * enforced here.
     */
    String sor_price;
    /**
     * Unlike the other fields this one uses the soi_ prefix, and its accessors follow that name.
     */
    String soi_name;
    /**
     * Status is an uninterpreted string; this class defines no allowed values.
     */
    String sor_order_status;
    String sor_produce_code;
    /**
     * The time is kept as given, with no parsing or time zone handling.
     */
    String sor_datetime;
    String sor_remark;

    public String getSor_order_no() {
        return sor_order_no;
    }

    public void setSor_order_no(String sor_order_no) {
        this.sor_order_no = sor_order_no;
    }

    public String getSor_produce_code() {
        return sor_produce_code;
    }

    public void setSor_produce_code(String sor_produce_code) {
        this.sor_produce_code = sor_produce_code;
    }

    public String getSor_datetime() {
        return sor_datetime;
    }

    public void setSor_datetime(String sor_datetime) {
        this.sor_datetime = sor_datetime;
    }

    public String getSor_price() {
        return sor_price;
    }

    public void setSor_price(String sor_price) {
        this.sor_price = sor_price;
    }

    public String getSor_remark() {
        return sor_remark;
    }

    public void setSor_remark(String sor_remark) {
        this.sor_remark = sor_remark;
    }

    public String getSor_consumer_code() {
        return sor_consumer_code;
    }

    public void setSor_consumer_code(String sor_consumer_code) {
        this.sor_consumer_code = sor_consumer_code;
    }

    public String getSoi_name() {
        return soi_name;
    }

    public void setSoi_name(String soi_name) {
        this.soi_name = soi_name;
    }

    public String getSor_id() {
        return sor_id;
    }

    public void setSor_id(String sor_id) {
        this.sor_id = sor_id;
    }

    public String getSor_order_status() {
        return sor_order_status;
    }

    public void setSor_order_status(String sor_order_status) {
        this.sor_order_status = sor_order_status;
    }
}
