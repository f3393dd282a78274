// Stand-in for the private utility library com.c.util (not served by any registry): app package info.
package com.c.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtil {

    /** The manifest's versionName. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
