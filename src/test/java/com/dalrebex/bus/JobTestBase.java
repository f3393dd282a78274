/*
 * Serves as the base for the app's Robolectric tests. Before each test it starts a Backend from a
 * JSON seed on port 0, points HttpURL's root fields at it, and stops it afterwards. Its helpers
 * drive screens as a user would: follow builds the Activity another one asked for, handBack
 * returns results, and type and text write and read fields. They wait on the main looper with a
 * timeout, because requests are answered on background threads. The backend's log is captured in
 * memory and parsed to count API requests and read SMS codes. The list helpers reach the ListView
 * inside MyRefreshLayout and call the code's own scroll and refresh listeners through reflection.
 */
package com.dalrebex.bus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrebex.bus.activity.LoginActivity;
import com.dalrebex.bus.bean.UsrBean;
import com.dalrebex.bus.util.SPUtils;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.MyRefreshLayout;
import com.yancy.imageselector.ImageSelectorActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/**
 * Runs each test against a fresh backend replacement on a free port, with the app pointed at it
 * through HttpURL before any screen starts; holds the helpers the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    /** The seeded distributor account (stubs/seed.json). */
    protected static final String USER = "13800000000";
    protected static final String PASSWORD = "123456";
    /**
     * ACCOUNT_ID and SHOP_ID are what loggedIn stores as the logged-in customer and shop.
     */
    protected static final String ACCOUNT_ID = "1001";
    protected static final String SHOP_ID = "201";

    /**
     * Replaced for each test and again by reseed. Tests hold its lock to delay answers and read
     * its root path.
     */
    protected Backend backend;
    /**
     * Collects the backend's log for requests and smsCode. It is reset whenever a new backend
     * starts.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void startBackend() {
        startBackend(new File("stubs/seed.json"));
    }

    /** Starts the backend on the seed with an empty log (reseed stops the running one first). */
    protected void startBackend(File seed) {
        log.reset();
        // Port 0 lets the backend take any free port. HttpURL's fields are set before any activity
        // is built, so every request in the test goes to this backend.
        backend = Backend.start(0, seed, new PrintStream(log, true));
        HttpURL.root = backend.root();
        HttpURL.rootPath = backend.rootPath();
    }

    /** Restarts the backend on stubs/seed.json with the text replaced. */
    protected void reseed(String text, String replacement) throws IOException {
        // Plain text replacement: the text must occur in the seed exactly as given, otherwise the
        // seed is used unchanged.
        String seed = new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), StandardCharsets.UTF_8)
                .replace(text, replacement);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        // The running backend is stopped before the new one starts. The log restarts empty, so
        // request counts cover only the new backend.
        backend.stop();
        startBackend(file);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The backend's log so far: its API, SESSION and SMS lines. */
    protected String backendLog() {
        return log.toString();
    }

    static void idle() {
        // Runs only the work already posted to the main looper. Work that background threads post
        // later needs another call, which waitUntil and settle repeat.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work and posted main-thread work run until the condition holds. */
    protected void waitUntil(String what, Callable<Boolean> condition) {
        // Allows 15 s, idling and then checking every 10 ms. A failed wait throws from fail
        // directly, and an exception thrown by the condition is rethrown as an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                idle();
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
        // Idles for a fixed 600 ms. It is used where nothing visible marks the end, for example to
        // prove that no second toast or request followed.
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    void waitFinish(Activity a) {
        waitUntil(a + " closes", () -> a.isFinishing());
    }

    /** The screen's request is refused with the toast, and the screen stays open. */
    void waitRefusal(Activity screen, String toast) {
        waitToast(toast);
        settle();
        // Settling after the toast gives the screen time to close if it were going to, so an open
        // screen really means it stayed.
        assertFalse(screen.isFinishing());
    }

    /** Stores the seeded account as logged in, as LoginFragment does after its request chain. */
    protected void loggedIn() {
        // Only the customer id, user name and shop id are set. No login request runs, so tests
        // using this start past the login screen.
        SPUtils.put(MyApplication.getIns(), "dsp_customer_id", ACCOUNT_ID);
        UserCenter.setCcr_name(USER);
        UsrBean shop = new UsrBean();
        shop.setDsp_id(SHOP_ID);
        UserCenter.saveUser(shop);
    }

    protected MainActivity launchMain() {
        // setup runs create, start and resume, so the returned activity is ready to use.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The main tabs of the seeded account, settled. */
    MainActivity loggedInMain() {
        loggedIn();
        MainActivity main = launchMain();
        settle();
        return main;
    }

    /** Home → the screen the view with the id opens. */
    <T extends Activity> T fromHome(int id) {
        MainActivity main = loggedInMain();
        main.findViewById(id).performClick();
        return follow(main);
    }

    /** Sets the stand-in location fix (city, latitude, longitude) the app is given; none clears it. */
    static void fix(String... cityLatitudeLongitude) {
        // With no arguments all three properties are cleared. Otherwise exactly three values are
        // read, in the order city, latitude, longitude.
        String[] keys = {"location.city", "location.latitude", "location.longitude"};
        for (int i = 0; i < 3; i++) {
            if (cityLatitudeLongitude.length == 0) {
                System.clearProperty(keys[i]);
            } else {
                System.setProperty(keys[i], cityLatitudeLongitude[i]);
            }
        }
    }

    /** Starts the activity that the given one asked for, with its Intent, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from) {
        // Each call consumes the next Intent recorded by the caller's shadow. The class is taken
        // from the Intent's component, and the new activity is built with that same Intent.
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

    /** Hands the result of the screen started for a result back to the one that started it. */
    static void handBack(Activity caller, Activity callee) {
        // Passes the callee's own Intent together with its result code and data, so the caller's
        // shadow can match the call that started it.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** 登录 on the welcome screen. */
    LoginActivity loginScreen(MainActivity main) {
        text(main, "登录").performClick();
        return follow(main);
    }

    /** 登录 on the welcome screen, the account typed and the button pressed; returns the login screen. */
    LoginActivity logIn(MainActivity main, String user, String password) {
        LoginActivity login = loginScreen(main);
        type(login, R.id.name, user);
        type(login, R.id.password, password);
        login.findViewById(R.id.loginin).performClick();
        return login;
    }

    /** The fragment its host added under its class name, as these hosts do. */
    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        // Looks the fragment up by a tag equal to the class's full name. The cast yields null when
        // no fragment carries that tag.
        return type.cast(host.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** The host's fragment of the type (the main tabs' pages). */
    static <T extends Fragment> T tab(FragmentActivity host, Class<T> type) {
        // Returns the first fragment of the type among those the manager lists, and fails if there
        // is none.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first view of the type in the tree, or null. */
    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first: it descends only while v itself is not of the type, returning v when it
        // matches, otherwise the first match found among its children.
        for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return type.isInstance(v) ? type.cast(v) : null;
    }

    static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    static String text(View row, int id) {
        // The id must name a TextView; its text is returned as a String.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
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
        // On failure, every shown text is listed, so the message reveals what the screen held
        // instead.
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
        // A hidden or gone view ends the walk for its whole subtree, and only non-empty texts are
        // collected.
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
        // Counts the log lines "API com.api.v1.<biz> -> ". The biz is quoted, so its dots match
        // literally.
        Matcher m = Pattern.compile("API com\\.api\\.v1\\." + Pattern.quote(biz) + " -> ").matcher(backendLog());
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    /** The last SMS code the backend's stand-in SMS gateway logged for the mobile. */
    protected String smsCode(String mobile) {
        // Keeps the last match, so after several sends the newest code is returned; null when none
        // was logged.
        Matcher m = Pattern.compile("SMS " + mobile + " (\\S+)").matcher(backendLog());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Asks the backend directly, posting as the app does one request of the biz (without "com.api.v1."); its reply. */
    JSONObject ask(String biz, String data) throws Exception {
        // Posts one form field, params, holding the URL-encoded JSON request. The whole reply is
        // read at once with the \A delimiter and parsed as a single JSON object.
        URLConnection c = new URL(backend.root()).openConnection();
        c.setDoOutput(true);
        String params = "{\"biz\":\"com.api.v1." + biz + "\",\"data\":" + data + "}";
        try (OutputStream out = c.getOutputStream()) {
            out.write(("params=" + URLEncoder.encode(params, "UTF-8")).getBytes("UTF-8"));
        }
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /**
     * Waits for the 60 s SMS-code countdown, then skips it to its last tick: a tick that reaches the screen
     * after it closed would hit a detached fragment.
     */
    void endCountdown(Object fragment, TextView getCode) {
        waitUntil("the countdown", () -> getCode.getText().toString().endsWith("秒后重发"));
        assertFalse(getCode.isEnabled());
        try {
            // Setting the fragment's private count field to 1 makes the next tick the last. The
            // wait then lasts until the button text returns to 获取验证码.
            Field count = fragment.getClass().getDeclaredField("count");
            count.setAccessible(true);
            count.setInt(fragment, 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitUntil("the countdown's end", () -> getCode.getText().toString().equals("获取验证码"));
    }

    // ---- lists built around MyRefreshLayout: a user's scroll to the end and pull to refresh

    /** Data rows the list holds (the load-more footer left out). */
    static int rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // A footer wraps the adapter in HeaderViewListAdapter, so counting the wrapped adapter
        // leaves the footer out: 30 rows plus a footer give 30. A list without an adapter counts
        // 0.
        return a == null ? 0 : a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }

    static ListView list(MyRefreshLayout layout) {
        // Returns the first direct ListView child of the layout.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ListView) {
                return (ListView) layout.getChildAt(i);
            }
        }
        throw new AssertionError("no ListView in MyRefreshLayout");
    }

    /** The list of the screen's MyRefreshLayout (R.id.myRefreshLayout). */
    static ListView list(Activity a) {
        return list((MyRefreshLayout) a.findViewById(R.id.myRefreshLayout));
    }

    /** Waits until the list holds n rows and its layout's spinner is off, then lets it settle. */
    void waitRows(ListView lv, int n) {
        waitUntil(n + " rows", () -> rows(lv) == n
                && !(lv.getParent() instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) lv.getParent()).isRefreshing()));
        settle();
    }

    /** The user's fling to the bottom: the list shows its last row (the footer), then comes to rest. */
    void scrollToEnd(ListView lv) {
        // getCount includes the footer, so the last position is the footer itself.
        restAt(lv, lv.getCount() - 1);
    }

    /** The user scrolls the row into view and the list comes to rest (the scroll listener the code installs). */
    void restAt(ListView lv, int position) {
        lv.setSelection(position);
        settle();
        // Resting calls the installed scroll listener with the IDLE state. The settle after it
        // lets any request that rest started come back.
        rest(lv);
        settle();
    }

    /** The list comes to rest where it is (the scroll listener the code installs). */
    static void rest(ListView lv) {
        ((AbsListView.OnScrollListener) field(AbsListView.class, lv, "mOnScrollListener"))
                .onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The user's pull: the spinner shows and the layout's registered OnRefreshListener fires. */
    void pull(MyRefreshLayout layout) {
        // setRefreshing(true) does not call the listener, so the listener is read from mListener
        // by reflection and called directly.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, layout, "mListener")).onRefresh();
    }

    /** Clicks the row as the user taps it (the ListView's item click). */
    static void tap(ListView lv, int position) {
        // getChildAt takes an index among the laid-out children, so the position is shifted by the
        // first visible one.
        lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, 0);
    }

    /** Today moved by the given days, as yyyy-MM-dd (the seed's "@d" dates). */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Formats yyyy-MM-dd in the default time zone, so day(-1) is yesterday's date.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static Object field(Class<?> type, Object o, String name) {
        try {
            // Reads the field declared on the given class rather than on o's runtime class, so
            // private fields of AbsListView or SwipeRefreshLayout are reachable.
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- photo slots (item and store forms) and the image picker

    /** Small PNGs of the given widths in the device's pictures folder, p1.png, p2.png, … */
    static List<File> pictures(int... widths) throws IOException {
        // Files are named p1.png onward and overwritten on every call. Each is 4 pixels high, and
        // its width is what tests read back through shownWidth.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        List<File> out = new ArrayList<File>();
        for (int i = 0; i < widths.length; i++) {
            out.add(new File(dir, "p" + (i + 1) + ".png"));
            ImageIO.write(new BufferedImage(widths[i], 4, BufferedImage.TYPE_INT_RGB), "png", out.get(i));
        }
        return out;
    }

    /** Taps the slot, picks the pictures at the positions in the picker, confirms, hands its answer back. */
    void pick(Activity host, View slot, int... positions) {
        slot.performClick();
        ImageSelectorActivity picker = follow(host);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        for (int p : positions) {
            // Each item click selects the picture at that grid position. The item view is built
            // from the adapter, not taken from the laid-out grid.
            grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
        }
        for (TextView v : shownTexts(picker.getWindow().getDecorView())) {
            // Clicks every shown text that starts with 确定.
            if (v.getText().toString().startsWith("确定")) {
                v.performClick();
            }
        }
        handBack(host, picker);
    }

    static void delete(View slot) {
        slot.performClick();
        // The slot's dialog must hold a 删除 text; findText returns null otherwise.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
    }

    static ImageView[] slots(Activity a) {
        // The five slot ids, in form order.
        int[] ids = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5};
        ImageView[] out = new ImageView[5];
        for (int i = 0; i < 5; i++) {
            out[i] = (ImageView) a.findViewById(ids[i]);
        }
        return out;
    }

    /** The width of the bitmap the view shows, 0 when none. */
    static int shownWidth(ImageView v) {
        Bitmap b = v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
        return b == null ? 0 : b.getWidth();
    }

    /** Waits until the shown slots hold bitmaps of these widths (0: empty) and the others are hidden. */
    void waitSlots(ImageView[] slots, int... widths) {
        waitUntil("slots " + Arrays.toString(widths), () -> {
            for (int i = 0; i < 5; i++) {
                boolean on = i < widths.length;
                // Every slot index below widths.length must be visible and show that width, where
                // 0 means no bitmap; every later slot must be gone. For example, widths 6, 7, 0
                // need slots 0–2 visible with widths 6, 7 and none, and slots 3–4 gone.
                if (slots[i].getVisibility() != (on ? View.VISIBLE : View.GONE) || on && shownWidth(slots[i]) != widths[i]) {
                    return false;
                }
            }
            return true;
        });
    }
}
