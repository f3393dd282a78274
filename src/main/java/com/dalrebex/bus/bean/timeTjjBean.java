/*
 * Holds a time, order number, id and status as strings with plain accessors. It shares the names
 * sor_order_no, sor_id and sor_order_status with Yzhistory, but keeps its time in soi_time rather
 * than sor_datetime.
 */
package com.dalrebex.bus.bean;

public class timeTjjBean {
    String soi_time;
    String sor_order_no;
    String sor_id;
    String sor_order_status;

    public String getSor_order_status() {
        return sor_order_status;
    }

    public void setSor_order_status(String sor_order_status) {
        this.sor_order_status = sor_order_status;
    }

    public String getSor_id() {
        return sor_id;
    }

    public void setSor_id(String sor_id) {
        this.sor_id = sor_id;
    }

    public String getSor_order_no() {
        return sor_order_no;
    }

    public void setSor_order_no(String sor_order_no) {
        this.sor_order_no = sor_order_no;
    }

    public String getSoi_time() {
        return soi_time;
    }

    public void setSoi_time(String soi_time) {
        this.soi_time = soi_time;
    }
}
