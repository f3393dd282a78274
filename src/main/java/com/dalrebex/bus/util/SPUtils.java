/*
 * Thin wrapper over one private SharedPreferences file: put writes with apply, and get reads a
 * value back with the type chosen by its default.
 */
package com.dalrebex.bus.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value storage in the shared preferences file "bus".
 */
public class SPUtils {
    private static final String FILE_NAME = "bus";

    private static SharedPreferences getSp(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a Boolean as a boolean and anything else as its text. A null value removes the key, so
     * get returns the default afterwards.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Numbers are stored as text as well; put(ctx, "n", 5) stores "5", which reads back as
            // a String only when get is given a String default.
            editor.putString(key, value.toString());
        }
        // apply returns at once and writes to disk in the background; reads in this process see
        // the new value straight away.
        editor.apply();
    }

    /**
     * Returns the stored value typed like defaultObject (a Boolean or a String), or defaultObject
     * when the key is absent.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }
}
