package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalrebex.bus.util.UserCenter;

import org.junit.After;
import org.junit.Test;

/** Job 1: the launch shows the welcome screen or the main tabs, and stores the location fix. */
public class LaunchTest extends JobTestBase {

    @After
    public void clearFix() {
        System.clearProperty("location.city");
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    @Test
    public void loggedOutShowsWelcomeAndStoresTheFix() {
        System.setProperty("location.city", "上海市");
        System.setProperty("location.latitude", "31.23");
        System.setProperty("location.longitude", "121.47");
        MainActivity main = launchMain();
        settle();
        assertNotNull(text(main, "登录"));
        assertNotNull(text(main, "注册"));
        assertEquals("上海市", UserCenter.getSureCityName());
        assertEquals("31.23", UserCenter.getLatitude());
        assertEquals("121.47", UserCenter.getLongitude());
    }

    @Test
    public void loggedInShowsTheThreeTabs() {
        loggedIn();
        MainActivity main = launchMain();
        settle();
        text(main, "首页");
        text(main, "消息");
        text(main, "我的");
    }
}
