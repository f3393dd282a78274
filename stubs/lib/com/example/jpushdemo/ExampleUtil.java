// Stand-in for the JPush demo's ExampleUtil (not served by any registry): device id and network state.
package com.example.jpushdemo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class ExampleUtil {

    private static final String FALLBACK_ID = "0000000000000000";

    /** ANDROID_ID, or a fixed fallback when it is not available; never throws. */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            // no context or no settings provider: use the fallback
        }
        return id == null || id.length() == 0 ? FALLBACK_ID : id;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
