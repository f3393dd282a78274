package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrebex.bus.activity.LoginActivity;
import com.dalrebex.bus.fragment.FindPassFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 3: login → 忘记密码 → SMS code → new password twice → findMobile. */
public class ForgotPasswordTest extends JobTestBase {

    private FindPassFragment open(LoginActivity login) {
        text(login, "忘记密码？").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (FindPassFragment) login.getSupportFragmentManager().findFragmentByTag(FindPassFragment.class.getName());
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Waits for the 60 s countdown, then skips it to its last tick: a tick that reaches the screen after it
     * closed would hit a detached fragment.
     */
    static void endCountdown(JobTestBase test, Object fragment, final TextView getCode) {
        test.waitUntil("the countdown", () -> getCode.getText().toString().endsWith("秒后重发"));
        assertFalse(getCode.isEnabled());
        try {
            Field count = fragment.getClass().getDeclaredField("count");
            count.setAccessible(true);
            count.setInt(fragment, 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        test.waitUntil("the countdown's end", () -> getCode.getText().toString().equals("获取验证码"));
    }

    private void logIn(MainActivity main, String password, final String toast) {
        text(main, "登录").performClick();
        final LoginActivity login = follow(main);
        ((EditText) login.findViewById(R.id.name)).setText(USER);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginin).performClick();
        waitUntil(toast == null ? "the login" : toast, () -> toast == null ? login.isFinishing() : toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void codeFromTheSmsLogResetsThePassword() {
        MainActivity main = launchMain();
        text(main, "登录").performClick();
        final LoginActivity login = follow(main);
        FindPassFragment find = open(login);
        View form = find.getView();
        final TextView getCode = (TextView) form.findViewById(R.id.getCode);
        type(form, R.id.phone, "1380000000");
        assertFalse(getCode.isEnabled());
        type(form, R.id.phone, USER);
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        endCountdown(this, find, getCode);
        assertTrue(getCode.isEnabled());

        type(form, R.id.code, smsCode(USER));
        type(form, R.id.pass1, "654321");
        type(form, R.id.pass2, "654320");
        form.findViewById(R.id.next).performClick();
        settle();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        type(form, R.id.pass2, "654321");
        form.findViewById(R.id.next).performClick();
        waitUntil("the reset", () -> login.isFinishing());
        assertEquals("设置密码成功！", ShadowToast.getTextOfLatestToast());

        logIn(main, PASSWORD, "用户名或密码错误");
        logIn(main, "654321", null);
    }

    @Test
    public void emptyPasswordAndWrongCodeAreRefused() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = open(login).getView();
        type(form, R.id.phone, USER);
        type(form, R.id.code, "000000");
        assertTrue(form.findViewById(R.id.next).isEnabled());
        form.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());

        // no code was sent to this number: the server's message, and the screen stays
        type(form, R.id.pass1, "654321");
        type(form, R.id.pass2, "654321");
        form.findViewById(R.id.next).performClick();
        waitUntil("the server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertFalse(login.isFinishing());
    }
}
