// Stand-in for the private utility library com.c.util (not served by any registry): screen size.
package com.c.util;

import android.app.Activity;

public class SystemUtil {

    /** Display width in px. */
    public static int getWindowWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** Display height in px. */
    public static int getWindowHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
