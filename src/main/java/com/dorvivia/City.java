/*
 * Row entity for the City table, mapped by xUtils annotations. It holds city and province names
 * and ids, a pinyi text column, and an integer id column marked as the key.
 */
package com.dorvivia;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "City")
public class City {

    @Column(name = "cty_name")
    String cty_name;
    @Column(name = "pvc_name")
    String pvc_name;
    @Column(name = "pvc_id")
    String pvc_id;
    @Column(name = "cty_id")
    String cty_id;

    public String getPvc_id() {
        return pvc_id;
    }

    public void setPvc_id(String pvc_id) {
        this.pvc_id = pvc_id;
    }

    public String getPvc_name() {
        return pvc_name;
    }

    public void setPvc_name(String pvc_name) {
        this.pvc_name = pvc_name;
    }

    public String getCty_id() {
        return cty_id;
    }

    public void setCty_id(String cty_id) {
        this.cty_id = cty_id;
    }

    public String getCty_name() {
        return cty_name;
    }

    public void setCty_name(String cty_name) {
        this.cty_name = cty_name;
    }

    /**
     * Sets only the city name and pinyi. Province fields, ids and the key stay unset.
     */
    public City(String name, String pingyin) {
        super();
        this.setCty_name(name);
        this.setPinyi(pingyin);
    }

    /**
     * No-argument constructor, used when the ORM builds instances from rows.
     */
    public City() {

    }

    @Column(isId = true, name = "id")
    private int id;

    @Column(name = "pinyi")
    public String pinyi;

    public String getPinyi() {
        return pinyi;
    }

    public void setPinyi(String pinyi) {
        this.pinyi = pinyi;
    }

}
