package com.dalrebex.bus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrebex.bus.bean.UsrBean;
import com.dalrebex.bus.util.SPUtils;
import com.dalrebex.bus.util.UserCenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/**
 * Runs each job test against a fresh backend replacement on a free port, with the app pointed at it
 * through HttpURL before any screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    /** The seeded distributor account (stubs/seed.json). */
    protected static final String USER = "13800000000";
    protected static final String PASSWORD = "123456";
    protected static final String ACCOUNT_ID = "1001";
    protected static final String SHOP_ID = "201";

    protected Backend backend;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void startBackend() {
        backend = Backend.start(0, new File("stubs/seed.json"), new PrintStream(log, true));
        HttpURL.root = backend.root();
        HttpURL.rootPath = backend.rootPath();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Lets background work and posted main-thread work run until the condition holds. */
    protected void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app settle for a short while (requests whose end shows nothing to wait for). */
    protected void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores the seeded account as logged in, as LoginFragment does after its request chain. */
    protected void loggedIn() {
        SPUtils.put(MyApplication.getIns(), "dsp_customer_id", ACCOUNT_ID);
        UserCenter.setCcr_name(USER);
        UsrBean shop = new UsrBean();
        shop.setDsp_id(SHOP_ID);
        UserCenter.saveUser(shop);
    }

    protected MainActivity launchMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the activity that the given one asked for, with its Intent, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown TextView whose text equals the given one, or null. */
    protected static TextView findText(View root, String text) {
        for (TextView t : shownTexts(root)) {
            if (text.equals(t.getText().toString())) {
                return t;
            }
        }
        return null;
    }

    protected static TextView text(Activity activity, String text) {
        TextView t = findText(activity.getWindow().getDecorView(), text);
        if (t == null) {
            fail("\"" + text + "\" not shown; shown: " + texts(activity.getWindow().getDecorView()));
        }
        return t;
    }

    protected static List<TextView> shownTexts(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    protected static String texts(View root) {
        StringBuilder b = new StringBuilder();
        for (TextView t : shownTexts(root)) {
            b.append(t.getText()).append(" | ");
        }
        return b.toString();
    }

    /** How many requests of the biz (given without "com.api.v1.") the backend has answered so far. */
    protected int requests(String biz) {
        Matcher m = Pattern.compile("API com\\.api\\.v1\\." + Pattern.quote(biz) + " -> ").matcher(log.toString());
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    /** The last SMS code the backend's stand-in SMS gateway logged for the mobile. */
    protected String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS " + mobile + " (\\S+)").matcher(log.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
