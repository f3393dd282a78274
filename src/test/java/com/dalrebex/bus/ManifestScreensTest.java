/*
 * Each of four activities must first resolve through the package manager, which means it is
 * declared in the manifest. It is then started with Robolectric, checked for its title text and
 * closed through its back area. The screens and titles arrays pair up by index, so they must stay
 * the same length and order.
 */
package com.dalrebex.bus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dalrebex.bus.activity.DfdpActivity;
import com.dalrebex.bus.activity.MdskActivity;
import com.dalrebex.bus.activity.MySettingActivity;
import com.dalrebex.bus.activity.SmymActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The manifest's screens that no code starts open with their title, and back closes them. */
public class ManifestScreensTest extends JobTestBase {

    @Test
    public void eachOpensWithItsTitleAndBackClosesIt() {
        Class<?>[] screens = {SmymActivity.class, MdskActivity.class, DfdpActivity.class, MySettingActivity.class};
        String[] titles = {"扫码验券", "买单收款", "低分评价", "设置"};
        for (int i = 0; i < screens.length; i++) {
            Intent intent = new Intent(MyApplication.getIns(), screens[i]);
            assertNotNull(MyApplication.getIns().getPackageManager().resolveActivity(intent, 0));
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            text(screen, titles[i]);
            screen.findViewById(R.id.layout_back).performClick();
            // The title doubles as the assertion message, so a failure names the screen that
            // stayed open.
            assertTrue(titles[i], screen.isFinishing());
        }
    }
}
