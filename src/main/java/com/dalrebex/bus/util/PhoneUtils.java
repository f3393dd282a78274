/*
 * Checks only that a phone string is non-empty and exactly 11 characters long, so "abcdefghijk"
 * passes.
 */
package com.dalrebex.bus.util;

import com.c.util.StringUtil;

public class PhoneUtils {
    public static boolean isMobile(String phone){
        if(StringUtil.isStringEmpty(phone)) {
            return false;
        }else if(phone.length()!=11) {
            return false;
        } else{
            return true;
        }
    }
}
