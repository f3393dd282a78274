// Stand-in for the private utility library com.c.util (not served by any registry): time formatting.
package com.c.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    private static final TimeUtil INSTANCE = new TimeUtil();

    public static TimeUtil getInstance() {
        return INSTANCE;
    }

    public String formatLongToString(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }
}
