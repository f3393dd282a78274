/*
 * Static accessors for user and location settings kept in SPUtils preferences under the context
 * from MyApplication.getIns(). Getters cast the stored value to String and default to "" when the
 * key is unset, so a value must be saved as a String for its getter to work. The selected city
 * name, area fields and city id are tied together: setSelectCityShow writes the name, clears the
 * area, then resolves the id from the City table. Login state depends only on dsp_id.
 */
package com.dalrebex.bus.util;

import com.c.util.StringUtil;
import com.dorvivia.City;
import com.dalrebex.bus.MyApplication;
import com.dalrebex.bus.bean.UsrBean;

import org.xutils.ex.DbException;

/**
 * 本地用户数据保存
 **/
public class UserCenter {
    /**
     * 三级地区id
     */
    public static String getSelectAREId() {
        return (String) SPUtils.get(MyApplication.getIns(), "areid", "");
    }

    /**
     * 二级城市id
     */
    public static String getSelectCityId() {
        // Holds the id resolved from the City table when setSelectCityShow last ran.
        return (String) SPUtils.get(MyApplication.getIns(), "ctyareid", "");
    }

    /**
     * 三级地区名
     */
    public static String getSelectAREName() {
        return (String) SPUtils.get(MyApplication.getIns(), "location_set_AREA", "");
    }

    /**
     * 二级城市
     */
    public static String getSelectCityName() {
        return (String) SPUtils.get(MyApplication.getIns(), "location_set_city", "");
    }

    /**
     * 实际地区
     */
    public static String getSureCityName() {
        return (String) SPUtils.get(MyApplication.getIns(), "location", "");
    }

    /**
     * Returns the cty_id of the first City whose cty_name contains cityname, using LIKE with
     * wildcards on both sides. Empty input, no match or a DbException each give "". When several
     * cities contain the text, whichever row the query returns first wins.
     */
    public static String getSelectCityFromDb(String cityname) {
        if (!StringUtil.isStringEmpty(cityname)) {
            try {
                City city = CDbUtil.getDbManager().selector(City.class).where("cty_name", "like", "%" + cityname + "%").findFirst();
                if (city != null) {
                    return city.getCty_id();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
        return "";

    }

    /**
     * 选择 城市名把 找到了城市id
     */
    public static String getSelectCityFromDb() {
        // Same lookup as the one-argument form, but the name is the stored selected city.
        String cityname = (String) SPUtils.get(MyApplication.getIns(), "location_set_city", "");
        if (!StringUtil.isStringEmpty(cityname)) {
            try {
                City city = CDbUtil.getDbManager().selector(City.class).where("cty_name", "like", "%" + cityname + "%").findFirst();
                if (city != null) {
                    return city.getCty_id();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
        return "";

    }

    /**
     * 保存城市用于k 比较
     */
    public static void setSureCity(String cityName) {
        // Appending "" turns a null name into the text "null".
        SPUtils.put(MyApplication.getIns(), "location", cityName + "");
    }

    /**
     * 保存城市
     */
    public static void setSelectCityShow(String cityName, String areid) {
        SPUtils.put(MyApplication.getIns(), "location_set_city", cityName + "");
        // Area name and area id are cleared, so a new city never keeps the previous city's area.
        SPUtils.put(MyApplication.getIns(), "location_set_AREA", "");
        SPUtils.put(MyApplication.getIns(), "areid", "");

        // This must run after the city name is written above, because getSelectCityFromDb reads
        // that key; an unmatched name stores "".
        SPUtils.put(MyApplication.getIns(), "ctyareid", getSelectCityFromDb() + "");
    }


    public static void setLocation(double lat, double lng) {
        // Coordinates are stored as text, e.g. 31.2 becomes "31.2", and getLatitude and
        // getLongitude read them back as strings.
        SPUtils.put(MyApplication.getIns(), "latitude", lat + "");
        SPUtils.put(MyApplication.getIns(), "longitude", lng + "");
    }


    public static void setCcr_mobile(String ccr_mobile) {
        SPUtils.put(MyApplication.getIns(), "ccr_mobile", ccr_mobile);
    }

    /**
     * A user counts as logged in when dsp_id is non-empty, whatever the other keys hold.
     */
    public static boolean isLogin() {
        String dspId = (String) SPUtils.get(MyApplication.getIns(), "dsp_id", "");
        if (!StringUtil.isStringEmpty(dspId)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 移除用户
     */
    public static void removeUser() {
        // Writes "" to nine user keys; ccr_birthday and the location keys are left as they are.
        SPUtils.put(MyApplication.getIns(), "dsp_id", "");
        SPUtils.put(MyApplication.getIns(), "app_token", "");
        SPUtils.put(MyApplication.getIns(), "ccr_avatar", "");
        SPUtils.put(MyApplication.getIns(), "dsp_customer_id", "");
        SPUtils.put(MyApplication.getIns(), "ccr_email", "");
        SPUtils.put(MyApplication.getIns(), "ccr_gender", "");
        SPUtils.put(MyApplication.getIns(), "ccr_id", "");
        SPUtils.put(MyApplication.getIns(), "ccr_mobile", "");
        SPUtils.put(MyApplication.getIns(), "ccr_name", "");
    }

    public static void saveUser(UsrBean usrBean) {
        // Only dsp_id is stored; a null bean changes nothing.
        if (usrBean != null) {
            SPUtils.put(MyApplication.getIns(), "dsp_id", usrBean.getDsp_id());
        }


    }

    public static void setCcr_avatar(String url) {
        SPUtils.put(MyApplication.getIns(), "ccr_avatar", url + "");
    }

    public static void setCcr_name(String ccr_name) {
        SPUtils.put(MyApplication.getIns(), "ccr_name", ccr_name + "");
    }


    public static String getDspId() {
        return (String) SPUtils.get(MyApplication.getIns(), "dsp_id", "");
    }

    public static String getUserId() {
        return (String) SPUtils.get(MyApplication.getIns(), "dsp_customer_id", "");
    }

    public static String getCcr_birthday() {
        return (String) SPUtils.get(MyApplication.getIns(), "ccr_birthday", "");
    }

    public static String getCcr_email() {
        return (String) SPUtils.get(MyApplication.getIns(), "ccr_email", "");
    }

    public static String getCcr_mobile() {
        return (String) SPUtils.get(MyApplication.getIns(), "ccr_mobile", "");
    }

    public static String getCcr_gender() {
        return (String) SPUtils.get(MyApplication.getIns(), "ccr_gender", "");
    }

    public static String getCcr_avatar() {
        return (String) SPUtils.get(MyApplication.getIns(), "ccr_avatar", "");
    }

    public static String getCcr_name() {
        return (String) SPUtils.get(MyApplication.getIns(), "ccr_name", "");
    }

    public static String getCcr_id() {
        return (String) SPUtils.get(MyApplication.getIns(), "ccr_id", "");
    }

    public static String getApp_token() {
        return (String) SPUtils.get(MyApplication.getIns(), "app_token", "");
    }

    public static String getLatitude() {
        return (String) SPUtils.get(MyApplication.getIns(), "latitude", "");
    }

    public static String getLongitude() {
        return (String) SPUtils.get(MyApplication.getIns(), "longitude", "");
    }

}
