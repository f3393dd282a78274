/*
 * Runs the app once under Robolectric as a JUnit test. It starts the stub Backend from a seed
 * file, points HttpURL's static root and rootPath at it, then builds MainActivity and pumps the
 * main looper for fixed spans of real time so that queued work and replies can arrive. If a login
 * property is given, it clicks the 登录 text, builds the LoginActivity from the intent that click
 * started, fills in and submits the form, and passes the result back to MainActivity. The screen
 * that remains is printed and drawn to a PNG before the backend stops.
 */
package com.dalrebex.bus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrebex.bus.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.Backend;

/**
 * The start: the backend replacement, then MyApplication and MainActivity under Robolectric (the
 * app's host here). Prints the texts of the shown screen and saves it as target/screen.png.
 * -Dlogin=user:password logs in through the login screen first. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The backend.port and backend.seed system properties override the defaults, 0 and
        // stubs/seed.json.
        Backend backend = Backend.start(Integer.getInteger("backend.port", 0),
                new File(System.getProperty("backend.seed", "stubs/seed.json")), System.out);
        // Set before MainActivity is built, so that its first requests go to the stub.
        HttpURL.root = backend.root();
        HttpURL.rootPath = backend.rootPath();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's paused main looper does not advance by itself; run drains it while real
        // time passes.
        run(2000);
        String login = System.getProperty("login", "");
        // An empty or colon-less property, which is the default, skips the login step.
        if (login.contains(":")) {
            click(main, "登录");
            // The click only records the started intent; the login screen is built by hand from
            // it.
            Intent intent = shadowOf(main).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
            run(500);
            ((EditText) screen.findViewById(R.id.name)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) screen.findViewById(R.id.password)).setText(login.substring(login.indexOf(':') + 1));
            // The fields above were filled from the property split at its first colon, so the
            // password may itself contain colons: "a:b:c" gives user a and password b:c.
            screen.findViewById(R.id.loginin).performClick();
            run(3000);
            // A login screen that is finishing has its result code and intent delivered to
            // MainActivity; otherwise the login screen is what gets printed.
            if (screen.isFinishing()) {
                shadowOf(main).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                run(3000);
            } else {
                // Setting main to null makes only the login screen print.
                main = null;
                print(screen);
            }
        }
        if (main != null) {
            print(main);
        }
        backend.stop();
    }

    /**
     * Idles the looper every 20 ms until millis have passed, so timers and posted callbacks due in
     * that span run.
     */
    private static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void click(Activity activity, String text) {
        TextView t = find(activity.getWindow().getDecorView(), text);
        if (t != null) {
            t.performClick();
        }
    }

    /**
     * Depth-first search for the first visible TextView whose whole text equals text; hidden
     * subtrees are skipped entirely.
     */
    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Lists only non-empty texts with some part on screen, each on its own indented line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void print(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder();
        texts(root, out);
        System.out.println("Shown screen " + activity.getClass().getSimpleName() + ":\n" + out);
        // Draws the decor view into an ARGB bitmap of its own size; NATIVE graphics mode gives
        // real rendering.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist.
        File png = new File("target/screen.png");
        OutputStream os = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        os.close();
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
