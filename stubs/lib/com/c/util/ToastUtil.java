// Stand-in for the private utility library com.c.util (not served by any registry): toasts,
// callable from any thread (posted to the main looper); a null Context is ignored.
package com.c.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String text) {
        show(context, text, false);
    }

    public static void showToastCenter(Context context, String text) {
        show(context, text, true);
    }

    private static void show(final Context context, final String text, final boolean center) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }
}
