/*
 * Tests the 我的 account tab and the two screens it opens, change password and feedback, against the
 * stub backend through the JobTestBase helpers. Each test starts logged in, launches MainActivity
 * and clicks through real views. Backend effects are checked either by asking the backend
 * directly, as login does, or by reading the backend's log. Texts such as the service number, the
 * seeded feedback and the 16:05:12 row are data the backend already holds.
 */
package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.dalrebex.bus.activity.ChnageActivity;
import com.dalrebex.bus.activity.FKYJActivity;
import com.dalrebex.bus.fragment.FKYJFragment;
import com.dalrebex.bus.fragment.MainTabFragment;
import com.dalrebex.bus.fragment.TabMain3;
import com.dalrebex.bus.util.SPUtils;
import com.dalrebex.bus.util.UserCenter;
import com.example.jpushdemo.ExampleUtil;

import org.junit.Test;

/** The account tab (我的), change password and feedback, reached from a logged-in MainActivity. */
public class AccountTest extends JobTestBase {

    /** A logged-in MainActivity showing the 我的 tab; returns that tab's view. */
    private View accountTab(MainActivity main) {
        settle();
        // item_tab3 selects 我的; the TabMain3 fragment's view is returned, so that rows are looked
        // up inside that tab.
        main.findViewById(R.id.item_tab3).performClick();
        return tab(main, TabMain3.class).getView();
    }

    /** 我的 → the screen its row opens. */
    private <T extends Activity> T open(int row) {
        loggedIn();
        MainActivity main = launchMain();
        accountTab(main).findViewById(row).performClick();
        // The row starts an activity from MainActivity; follow returns that screen, typed by the
        // caller.
        return follow(main);
    }

    /** The code of the backend's reply to a login with the password. */
    private int login(String password) throws Exception {
        // The JSON is built by hand, so the password is sent exactly as written; the tests below
        // treat code 0 as an accepted login.
        return ask("distributor.login", "{\"userName\":\"" + USER + "\",\"passWord\":\"" + password + "\"}").getInt("code");
    }

    // ---- the account tab

    @Test
    public void accountTabSwitchesPushDialsSharesAndLogsOut() {
        loggedIn();
        MainActivity main = launchMain();
        View tab = accountTab(main);
        text(main, "管理员账户" + USER);

        CheckBox push = (CheckBox) tab.findViewById(R.id.checkBox);
        // Push starts on; one click turns it off and stops JPush for the app.
        assertTrue(push.isChecked());
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(main));

        // Rows 1, 2 and 5 all open the dialer on the same number; each getNextStartedActivity
        // takes one intent, so the rows are checked in order.
        for (int id : new int[] {R.id.r_item1, R.id.r_item2, R.id.r_item5}) {
            tab.findViewById(id).performClick();
            Intent dial = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:400-000-0000", dial.getDataString());
        }
        // Share goes through a chooser that wraps a SEND intent.
        tab.findViewById(R.id.r_item3).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Push is turned back on before logout, so the stopped state checked afterwards comes from
        // logging out itself.
        push.performClick();
        assertFalse(JPushInterface.isPushStopped(main));
        tab.findViewById(R.id.logout).performClick();
        // Logout completes asynchronously; the welcome screen's 注册 text marks its end.
        waitUntil("welcome screen", () -> findText(main.getWindow().getDecorView(), "注册") != null);
        text(main, "登录");
        assertNull(fragment(main, MainTabFragment.class));
        assertTrue(JPushInterface.isPushStopped(main));
        assertFalse(UserCenter.isLogin());
        assertEquals("", UserCenter.getUserId());
        assertEquals("", UserCenter.getCcr_name());
        // The backend logs the session removal as the account id, 0 and this device's id, joined
        // by |.
        assertTrue(backendLog().contains("SESSION remove " + ACCOUNT_ID + "|0|" + ExampleUtil.getDeviceId(main)));
    }

    @Test
    public void pushSwitchIsRememberedByTheNextLaunch() {
        loggedIn();
        MainActivity first = launchMain();
        ((CheckBox) accountTab(first).findViewById(R.id.checkBox)).performClick();
        // Reading with the default true means the asserted false can only come from a stored
        // value.
        assertEquals(false, SPUtils.get(first, "tz", true));
        first.finish();

        // A fresh MainActivity reads tz back: the switch shows off and push stays stopped.
        MainActivity next = launchMain();
        CheckBox push = (CheckBox) accountTab(next).findViewById(R.id.checkBox);
        assertFalse(push.isChecked());
        assertTrue(JPushInterface.isPushStopped(next));
        push.performClick();
        // Here the default is false, so true again proves the value was written.
        assertEquals(true, SPUtils.get(next, "tz", false));
        assertFalse(JPushInterface.isPushStopped(next));
    }

    @Test
    public void refusedOrFailedLogoutKeepsTheUser() {
        loggedIn();
        // A customer id the backend does not know makes it refuse the logout with 账户不存在.
        SPUtils.put(MyApplication.getIns(), "dsp_customer_id", "9999");
        MainActivity main = launchMain();
        View logout = accountTab(main).findViewById(R.id.logout);
        logout.performClick();
        waitToast("账户不存在");
        settle();
        assertTrue(UserCenter.isLogin());
        assertFalse(JPushInterface.isPushStopped(main));
        text(main, "管理员账户" + USER);

        // With the backend stopped, the request fails with 网络错误; in both cases the user stays
        // logged in and push stays on.
        backend.stop();
        logout.performClick();
        waitToast("网络错误");
        settle();
        assertTrue(UserCenter.isLogin());
        assertFalse(JPushInterface.isPushStopped(main));
    }

    // ---- change password

    private ChnageActivity openChangePassword() {
        // layout_login is the row that opens password change.
        ChnageActivity change = open(R.id.layout_login);
        text(change, "修改密码");
        return change;
    }

    private static void fill(Activity a, String old, String pass1, String pass2) {
        type(a, R.id.code, old);
        type(a, R.id.pass1, pass1);
        type(a, R.id.pass2, pass2);
    }

    @Test
    public void changePasswordThenTheNewOneLogsIn() throws Exception {
        ChnageActivity change = openChangePassword();
        fill(change, PASSWORD, "654321", "654321");
        change.findViewById(R.id.next).performClick();
        waitToast("修改密码成功！");
        assertTrue(change.isFinishing());
        // Checked straight against the backend: the new password logs in and the old one is
        // refused.
        assertEquals(0, login("654321"));
        assertTrue(login(PASSWORD) != 0);
    }

    @Test
    public void changePasswordChecksAndWrongOldPassword() throws Exception {
        ChnageActivity change = openChangePassword();
        View next = change.findViewById(R.id.next);
        // next stays disabled until all three fields have text; mismatched passwords still enable
        // it and are caught only on click.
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

        // A wrong old password is refused, and the old password still logs in.
        fill(change, "000000", "654321", "654321");
        next.performClick();
        waitRefusal(change, "原密码错误");
        assertEquals(0, login(PASSWORD));
    }

    // ---- feedback

    private FKYJActivity openFeedback() {
        FKYJActivity fk = open(R.id.r_item4);
        // Waits for a known entry so the first page has loaded.
        waitUntil("feedback list", () -> findText(fk.getWindow().getDecorView(), "希望验证历史可以按月份筛选。") != null);
        return fk;
    }

    private static View form(FKYJActivity fk) {
        FKYJFragment f = fragment(fk, FKYJFragment.class);
        // Null once the form fragment is gone, which the tests use to tell that the list is back.
        return f == null ? null : f.getView();
    }

    /** 反馈: the form it shows. */
    private View write(FKYJActivity fk) {
        ((View) text(fk, "反馈").getParent()).performClick();
        settle();
        return form(fk);
    }

    @Test
    public void sentFeedbackShowsInTheList() {
        FKYJActivity fk = openFeedback();
        View form = write(fk);
        form.findViewById(R.id.layout_right).performClick();
        // Empty content gets 反馈内容不能为空!, while whitespace-only content, tried below, gets a
        // different message, 请输入反馈内容.
        waitToast("反馈内容不能为空!");

        type(form, R.id.editText1, "请增加夜间模式");
        form.findViewById(R.id.layout_right).performClick();
        // Success closes the form and the list then shows the new entry.
        waitUntil("list showing the new feedback",
                () -> form(fk) == null && findText(fk.getWindow().getDecorView(), "请增加夜间模式") != null);
    }

    @Test
    public void refusedFeedbackStaysOnTheForm() {
        FKYJActivity fk = openFeedback();
        View form = write(fk);
        type(form, R.id.editText1, "   ");
        form.findViewById(R.id.layout_right).performClick();
        waitToast("请输入反馈内容");
        settle();
        assertTrue(form(fk) != null);
    }

    @Test
    public void feedbackListPagesByThirty() throws Exception {
        // Thirty new entries fill the first page by themselves.
        for (int i = 1; i <= 30; i++) {
            assertEquals(0, ask("distributor.feedback.create",
                    "{\"dfk_customer_id\":\"" + ACCOUNT_ID + "\",\"dfk_content\":\"反馈" + i + "\"}").getInt("code"));
        }
        FKYJActivity fk = open(R.id.r_item4);
        ListView list = list(fk);
        // The first page holds 30 rows; scrolling to the end loads the rest, 32 in all, with the
        // two older entries last.
        waitRows(list, 30);
        scrollToEnd(list);
        waitRows(list, 32);
        // Row 31 is built through the adapter, because it may not be on screen as a child.
        View last = list.getAdapter().getView(31, null, list);
        assertTrue(text(last, R.id.t_name1).endsWith(" 16:05:12"));
        assertEquals("结算到账时间能否提前到周一上午？", text(last, R.id.t_name2));
    }
}
