package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dalrebex.bus.activity.ChnageActivity;
import com.dalrebex.bus.activity.FKYJActivity;
import com.dalrebex.bus.fragment.FKYJFragment;
import com.dalrebex.bus.fragment.MainTabFragment;
import com.dalrebex.bus.fragment.TabMain3;
import com.dalrebex.bus.util.SPUtils;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.MyRefreshLayout;
import com.example.jpushdemo.ExampleUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** Jobs 18-20: the account tab (我的), change password and feedback, reached from a logged-in MainActivity. */
public class AccountTest extends JobTestBase {

    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    /** As JobTestBase's, keeping the server's log (session lines) readable here. */
    @Before
    @Override
    public void startBackend() {
        backend = Backend.start(0, new File("stubs/seed.json"), new PrintStream(serverLog, true));
        HttpURL.root = backend.root();
        HttpURL.rootPath = backend.rootPath();
    }

    /** A logged-in MainActivity showing the 我的 tab; returns that tab's view. */
    private View accountTab(MainActivity main) {
        settle();
        main.findViewById(R.id.item_tab3).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabMain3) {
                return f.getView();
            }
        }
        throw new AssertionError("no account tab");
    }

    private void waitToast(final String text) {
        waitUntil("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Posts one request to the backend as the app does; returns the reply's code. */
    private int post(String biz, String data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.root()).openConnection();
        c.setDoOutput(true);
        String p = "{\"biz\":\"com.api.v1." + biz + "\",\"data\":" + data + "}";
        c.getOutputStream().write(("params=" + URLEncoder.encode(p, "UTF-8")).getBytes("UTF-8"));
        String body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return new JSONObject(body).getInt("code");
    }

    private int login(String password) throws Exception {
        return post("distributor.login", "{\"userName\":\"" + USER + "\",\"passWord\":\"" + password + "\"}");
    }

    // ---- job 18

    @Test
    public void accountTabSwitchesPushDialsSharesAndLogsOut() {
        loggedIn();
        final MainActivity main = launchMain();
        View tab = accountTab(main);
        text(main, "管理员账户" + USER);

        CheckBox push = (CheckBox) tab.findViewById(R.id.checkBox);
        assertTrue(push.isChecked());
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(main));

        for (int id : new int[] {R.id.r_item1, R.id.r_item2, R.id.r_item5}) {
            tab.findViewById(id).performClick();
            Intent dial = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:400-000-0000", dial.getDataString());
        }
        tab.findViewById(R.id.r_item3).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        push.performClick();
        assertFalse(JPushInterface.isPushStopped(main));
        tab.findViewById(R.id.logout).performClick();
        waitUntil("welcome screen", new Callable<Boolean>() {
            public Boolean call() {
                return findText(main.getWindow().getDecorView(), "注册") != null;
            }
        });
        text(main, "登录");
        assertNull(main.getSupportFragmentManager().findFragmentByTag(MainTabFragment.class.getName()));
        assertTrue(JPushInterface.isPushStopped(main));
        assertFalse(UserCenter.isLogin());
        assertEquals("", UserCenter.getUserId());
        assertEquals("", UserCenter.getCcr_name());
        assertTrue(serverLog.toString().contains("SESSION remove " + ACCOUNT_ID + "|0|" + ExampleUtil.getDeviceId(main)));
    }

    @Test
    public void pushSwitchIsRememberedByTheNextLaunch() {
        loggedIn();
        MainActivity first = launchMain();
        ((CheckBox) accountTab(first).findViewById(R.id.checkBox)).performClick();
        assertEquals(false, SPUtils.get(first, "tz", true));
        first.finish();

        MainActivity next = launchMain();
        CheckBox push = (CheckBox) accountTab(next).findViewById(R.id.checkBox);
        assertFalse(push.isChecked());
        assertTrue(JPushInterface.isPushStopped(next));
        push.performClick();
        assertEquals(true, SPUtils.get(next, "tz", false));
        assertFalse(JPushInterface.isPushStopped(next));
    }

    @Test
    public void refusedOrFailedLogoutKeepsTheUser() {
        loggedIn();
        SPUtils.put(MyApplication.getIns(), "dsp_customer_id", "9999");
        MainActivity main = launchMain();
        View logout = accountTab(main).findViewById(R.id.logout);
        logout.performClick();
        waitToast("账户不存在");
        settle();
        assertTrue(UserCenter.isLogin());
        assertFalse(JPushInterface.isPushStopped(main));
        text(main, "管理员账户" + USER);

        backend.stop();
        logout.performClick();
        waitToast("网络错误");
        settle();
        assertTrue(UserCenter.isLogin());
        assertFalse(JPushInterface.isPushStopped(main));
    }

    // ---- job 19

    private ChnageActivity openChangePassword() {
        loggedIn();
        MainActivity main = launchMain();
        accountTab(main).findViewById(R.id.layout_login).performClick();
        ChnageActivity change = follow(main);
        text(change, "修改密码");
        return change;
    }

    private static void fill(Activity a, String old, String pass1, String pass2) {
        ((EditText) a.findViewById(R.id.code)).setText(old);
        ((EditText) a.findViewById(R.id.pass1)).setText(pass1);
        ((EditText) a.findViewById(R.id.pass2)).setText(pass2);
    }

    @Test
    public void changePasswordThenTheNewOneLogsIn() throws Exception {
        ChnageActivity change = openChangePassword();
        fill(change, PASSWORD, "654321", "654321");
        change.findViewById(R.id.next).performClick();
        waitToast("修改密码成功！");
        assertTrue(change.isFinishing());
        assertEquals(0, login("654321"));
        assertTrue(login(PASSWORD) != 0);
    }

    @Test
    public void changePasswordChecksAndWrongOldPassword() throws Exception {
        ChnageActivity change = openChangePassword();
        View next = change.findViewById(R.id.next);
        assertFalse(next.isEnabled());
        fill(change, "", "654321", "654321");
        assertFalse(next.isEnabled());
        fill(change, PASSWORD, "", "654321");
        assertFalse(next.isEnabled());
        fill(change, PASSWORD, "654321", "");
        assertFalse(next.isEnabled());

        fill(change, PASSWORD, "654321", "654322");
        assertTrue(next.isEnabled());
        next.performClick();
        waitToast("两次密码输入不一致");

        fill(change, "000000", "654321", "654321");
        next.performClick();
        waitToast("原密码错误");
        settle();
        assertFalse(change.isFinishing());
        assertEquals(0, login(PASSWORD));
    }

    // ---- job 20

    private FKYJActivity openFeedback() {
        loggedIn();
        MainActivity main = launchMain();
        accountTab(main).findViewById(R.id.r_item4).performClick();
        final FKYJActivity fk = follow(main);
        waitUntil("feedback list", new Callable<Boolean>() {
            public Boolean call() {
                return findText(fk.getWindow().getDecorView(), "希望验证历史可以按月份筛选。") != null;
            }
        });
        return fk;
    }

    private static View form(FKYJActivity fk) {
        Fragment f = fk.getSupportFragmentManager().findFragmentByTag(FKYJFragment.class.getName());
        return f == null ? null : f.getView();
    }

    @Test
    public void sentFeedbackShowsInTheList() {
        final FKYJActivity fk = openFeedback();
        ((View) text(fk, "反馈").getParent()).performClick();
        settle();
        View form = form(fk);
        form.findViewById(R.id.layout_right).performClick();
        waitToast("反馈内容不能为空!");

        ((EditText) form.findViewById(R.id.editText1)).setText("请增加夜间模式");
        form.findViewById(R.id.layout_right).performClick();
        waitUntil("list showing the new feedback", new Callable<Boolean>() {
            public Boolean call() {
                return form(fk) == null && findText(fk.getWindow().getDecorView(), "请增加夜间模式") != null;
            }
        });
    }

    @Test
    public void refusedFeedbackStaysOnTheForm() {
        FKYJActivity fk = openFeedback();
        ((View) text(fk, "反馈").getParent()).performClick();
        settle();
        View form = form(fk);
        ((EditText) form.findViewById(R.id.editText1)).setText("   ");
        form.findViewById(R.id.layout_right).performClick();
        waitToast("请输入反馈内容");
        settle();
        assertTrue(form(fk) != null);
    }

    @Test
    public void feedbackListPagesByThirty() throws Exception {
        for (int i = 1; i <= 30; i++) {
            assertEquals(0, post("distributor.feedback.create",
                    "{\"dfk_customer_id\":\"" + ACCOUNT_ID + "\",\"dfk_content\":\"反馈" + i + "\"}"));
        }
        loggedIn();
        MainActivity main = launchMain();
        accountTab(main).findViewById(R.id.r_item4).performClick();
        FKYJActivity fk = follow(main);
        MyRefreshLayout refresh = (MyRefreshLayout) fk.findViewById(R.id.myRefreshLayout);
        ListView list = null;
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ListView) {
                list = (ListView) refresh.getChildAt(i);
            }
        }
        waitRows(list, 30);
        refresh.onScroll(list, 0, 31, 31);
        refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitRows(list, 32);
        View last = list.getAdapter().getView(31, null, list);
        assertTrue(((TextView) last.findViewById(R.id.t_name1)).getText().toString().endsWith(" 16:05:12"));
        assertEquals("结算到账时间能否提前到周一上午？", ((TextView) last.findViewById(R.id.t_name2)).getText().toString());
    }

    private void waitRows(final ListView list, final int rows) {
        waitUntil(rows + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == rows;
            }
        });
    }
}
