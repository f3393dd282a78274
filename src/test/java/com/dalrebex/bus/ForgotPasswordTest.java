/*
 * Checks the forgot-password flow opened from the login screen. The get-code button enables only
 * for a full-length number, and the SMS code the backend logged is typed back. The new password
 * must be entered twice, the same both times, before the reset request goes out. The first test
 * proves the change by logging in with the old password and then the new one. The second test
 * checks the refusals that keep the form open.
 */
package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dalrebex.bus.activity.LoginActivity;
import com.dalrebex.bus.fragment.FindPassFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Login → 忘记密码 → SMS code → new password twice → findMobile. */
public class ForgotPasswordTest extends JobTestBase {

    /**
     * Taps the link text on the login screen and idles the main looper, so the fragment
     * transaction commits before the fragment is looked up by its class-name tag.
     */
    private FindPassFragment open(LoginActivity login) {
        text(login, "忘记密码？").performClick();
        idle();
        return fragment(login, FindPassFragment.class);
    }

    @Test
    public void codeFromTheSmsLogResetsThePassword() {
        MainActivity main = launchMain();
        LoginActivity login = loginScreen(main);
        FindPassFragment findPass = open(login);
        View form = findPass.getView();
        TextView getCode = (TextView) form.findViewById(R.id.getCode);
        // A 10-digit number leaves the button disabled, and the account's 11-digit number enables
        // it.
        type(form, R.id.phone, "1380000000");
        assertFalse(getCode.isEnabled());
        type(form, R.id.phone, USER);
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // The button is re-enabled only once the countdown has ended, which endCountdown forces.
        endCountdown(findPass, getCode);
        assertTrue(getCode.isEnabled());

        // smsCode reads the code from the backend's log, so the code exists only because the click
        // above reached the backend.
        type(form, R.id.code, smsCode(USER));
        type(form, R.id.pass1, "654321");
        type(form, R.id.pass2, "654320");
        form.findViewById(R.id.next).performClick();
        // settle is used rather than waitToast because the mismatch is caught before any request.
        // A toast count of 1 proves no second toast followed.
        settle();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        type(form, R.id.pass2, "654321");
        form.findViewById(R.id.next).performClick();
        waitFinish(login);
        assertEquals("设置密码成功！", ShadowToast.getTextOfLatestToast());

        // A fresh login from the main screen: the old password is now refused, and the new one
        // closes the login screen.
        logIn(main, USER, PASSWORD);
        waitToast("用户名或密码错误");
        waitFinish(logIn(main, USER, "654321"));
    }

    @Test
    public void emptyPasswordAndWrongCodeAreRefused() {
        // The login screen is built on its own and no code is requested, so the backend has logged
        // no SMS for this number.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = open(login).getView();
        type(form, R.id.phone, USER);
        type(form, R.id.code, "000000");
        // With a phone number and a code filled in, the button is already enabled. The
        // empty-password check therefore happens on click, as a toast.
        assertTrue(form.findViewById(R.id.next).isEnabled());
        form.findViewById(R.id.next).performClick();
        idle();
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());

        // no code was sent to this number: the server's message, and the screen stays
        type(form, R.id.pass1, "654321");
        type(form, R.id.pass2, "654321");
        form.findViewById(R.id.next).performClick();
        waitRefusal(login, "验证码错误");
    }
}
