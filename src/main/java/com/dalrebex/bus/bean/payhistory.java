/*
 * Holds an amount, a remark and a modification time, all as strings returned exactly as set, so
 * callers handle any number or date work.
 */
package com.dalrebex.bus.bean;

public class payhistory {
   String dcf_money;
   String dcf_remark;
   String dcf_modify_time;

    public String getDcf_money() {
        return dcf_money;
    }

    public void setDcf_money(String dcf_money) {
        this.dcf_money = dcf_money;
    }

    public String getDcf_remark() {
        return dcf_remark;
    }

    public void setDcf_remark(String dcf_remark) {
        this.dcf_remark = dcf_remark;
    }

    public String getDcf_modify_time() {
        return dcf_modify_time;
    }

    public void setDcf_modify_time(String dcf_modify_time) {
        this.dcf_modify_time = dcf_modify_time;
    }
}
