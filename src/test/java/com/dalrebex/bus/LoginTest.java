/*
 * One test takes a single MainActivity from the welcome screen through a wrong password and then
 * the seeded one, ending on the main tabs. The other two cover a welcome screen recreated while
 * login is open, and a refusal that wipes a session stored earlier. Success is found by polling
 * until the login screen finishes and a push alias is set. The login activity is then handed back
 * to the main screen before the tabs are looked up.
 */
package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrebex.bus.activity.LoginActivity;
import com.dalrebex.bus.util.UserCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** Login from the welcome screen through password_login → disFind → session_control_create. */
public class LoginTest extends JobTestBase {

    @Test
    public void seededAccountLogsInAndTheMainTabsShow() {
        MainActivity main = launchMain();
        LoginActivity login = loginScreen(main);
        TextView button = (TextView) login.findViewById(R.id.loginin);
        EditText name = (EditText) login.findViewById(R.id.name);
        EditText password = (EditText) login.findViewById(R.id.password);
        // The button stays disabled until both name and password hold text, so a name alone is not
        // enough.
        assertFalse(button.isEnabled());
        name.setText(USER);
        assertFalse(button.isEnabled());

        // the hotline sheet's call item opens the dialer
        text(login, "注册账号").performClick();
        // The call item is found by its label in the latest dialog's decor view, so changing that
        // label's text breaks the lookup.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫 400-555-0100").performClick();
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());

        password.setText("654321");
        assertTrue(button.isEnabled());
        button.performClick();
        // A wrong password must leave no session behind: logged out and an empty user id.
        waitRefusal(login, "用户名或密码错误");
        assertFalse(UserCenter.isLogin());
        assertEquals("", UserCenter.getUserId());

        password.setText(PASSWORD);
        button.performClick();
        // Finishing alone is not enough, because the wait also needs the push alias, which is then
        // compared with ACCOUNT_ID.
        waitUntil("the login chain", () -> login.isFinishing() && JPushInterface.getAlias() != null);
        assertEquals(ACCOUNT_ID, JPushInterface.getAlias());
        assertEquals(SHOP_ID, UserCenter.getDspId());
        assertEquals(USER, UserCenter.getCcr_name());
        handBack(main, login);
        settle();
        text(main, "首页");
        text(main, "消息");
        text(main, "我的");
    }

    @Test
    public void aLoginReturnsToARecreatedWelcomeScreen() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = loginScreen(c.get());
        // The main activity is recreated while login is open, so the login result must reach the
        // new instance that c.get() now returns.
        c.recreate();
        type(login, R.id.name, USER);
        type(login, R.id.password, PASSWORD);
        login.findViewById(R.id.loginin).performClick();
        waitFinish(login);
        handBack(c.get(), login);
        settle();
        text(c.get(), "首页");
    }

    @Test
    public void aRefusedLoginClearsAStoredUser() {
        // Starting from a stored login shows that a refusal clears existing user data rather than
        // merely leaving it unset.
        loggedIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.name, USER);
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.loginin).performClick();
        waitToast("用户名或密码错误");
        settle();
        assertFalse(UserCenter.isLogin());
        assertEquals("", UserCenter.getUserId());
        assertEquals("", UserCenter.getCcr_name());
    }
}
