/*
 * Holds a card id, card number, bank address and branch, together with a name and a mobile number,
 * all as strings behind plain getters and setters that neither validate nor format.
 */
package com.dalrebex.bus.bean;

/**
 * 银行卡
 */

public class YHKbean  {
    String dbc_id;
    /**
     * The card number is a String, so leading zeros and its full length survive unchanged; this
     * class does no masking or checking.
     */
    String dbc_card_no;
    String dbc_bank_address;
    String dbc_subbranch_bank;
    String dsp_name;
    String dsp_mobile;



    public String getDbc_id() {
        return dbc_id;
    }

    public void setDbc_id(String dbc_id) {
        this.dbc_id = dbc_id;
    }

    public String getDbc_card_no() {
        return dbc_card_no;
    }

    public void setDbc_card_no(String dbc_card_no) {
        this.dbc_card_no = dbc_card_no;
    }

    public String getDbc_bank_address() {
        return dbc_bank_address;
    }

    public void setDbc_bank_address(String dbc_bank_address) {
        this.dbc_bank_address = dbc_bank_address;
    }

    public String getDbc_subbranch_bank() {
        return dbc_subbranch_bank;
    }

    public void setDbc_subbranch_bank(String dbc_subbranch_bank) {
        this.dbc_subbranch_bank = dbc_subbranch_bank;
    }

    public String getDsp_name() {
        return dsp_name;
    }

    public void setDsp_name(String dsp_name) {
        this.dsp_name = dsp_name;
    }

    public String getDsp_mobile() {
        return dsp_mobile;
    }

    public void setDsp_mobile(String dsp_mobile) {
        this.dsp_mobile = dsp_mobile;
    }
}
