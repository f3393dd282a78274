// Stand-in for the private utility library com.c.util (not served by any registry): string checks.
package com.c.util;

public class StringUtil {

    /** True for null and "". */
    public static boolean isStringEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
