// Stand-in for xUtils 3's org.xutils.common.util.LogUtil, written for this app.
package org.xutils.common.util;

import android.util.Log;

import org.xutils.x;

public class LogUtil {

    private static final String TAG = "xUtils";

    private LogUtil() {
    }

    public static void i(String content) {
        if (x.isDebug()) {
            Log.i(TAG, String.valueOf(content));
        }
    }

    public static void e(String content) {
        if (x.isDebug()) {
            Log.e(TAG, String.valueOf(content));
        }
    }
}
