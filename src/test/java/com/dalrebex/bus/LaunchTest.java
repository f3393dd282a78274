/*
 * Two launch paths run on the JobTestBase helpers: one seeds a location fix with no session, the
 * other starts with an account already logged in. fix() with no arguments runs after every test,
 * so one test's location does not carry into the next.
 */
package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalrebex.bus.util.UserCenter;

import org.junit.After;
import org.junit.Test;

/** The launch shows the welcome screen or the main tabs, and stores the location fix. */
public class LaunchTest extends JobTestBase {

    @After
    public void clearFix() {
        fix();
    }

    @Test
    public void loggedOutShowsWelcomeAndStoresTheFix() {
        fix("上海市", "31.23", "121.47");
        MainActivity main = launchMain();
        settle();
        assertNotNull(text(main, "登录"));
        assertNotNull(text(main, "注册"));
        // The stored values must equal the strings passed to fix exactly, e.g. latitude "31.23"
        // and not a reformatted number.
        assertEquals("上海市", UserCenter.getSureCityName());
        assertEquals("31.23", UserCenter.getLatitude());
        assertEquals("121.47", UserCenter.getLongitude());
    }

    @Test
    public void loggedInShowsTheThreeTabs() {
        MainActivity main = loggedInMain();
        text(main, "首页");
        text(main, "消息");
        text(main, "我的");
    }
}
