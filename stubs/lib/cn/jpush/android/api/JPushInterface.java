// Stand-in for the JPush Android SDK (not served by any registry): no push server; it keeps the
// stopped state (in the app's preferences) and the alias, and answers setAliasAndTags with 0.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

/**
 * Each push call here only records state or logs, so nothing reaches a push server as it does in
 * the real SDK.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stub";
    private static final String KEY_STOPPED = "stopped";

    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Unlike the real SDK, init starts no push service and clears the remembered alias.
     */
    public static void init(Context context) {
        alias = null;
        Log.i(TAG, "init, stopped=" + isPushStopped(context));
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void resumePush(Context context) {
        setStopped(context, false);
    }

    public static void stopPush(Context context) {
        setStopped(context, true);
    }

    public static boolean isPushStopped(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_STOPPED, false);
    }

    /** Remembers the alias and answers callback.gotResult(0, alias, tags) on the main thread. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        Log.i(TAG, "alias=" + alias);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }

    /** The last alias set since init, or null. */
    public static String getAlias() {
        return alias;
    }

    private static void setStopped(Context context, boolean stopped) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_STOPPED, stopped).apply();
        Log.i(TAG, "stopped=" + stopped);
    }
}
