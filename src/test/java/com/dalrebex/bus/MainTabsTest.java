/*
 * With a seeded account logged in, launching MainActivity raises a version-update dialog, and
 * every test starts from it through updateDialog. The first test clicks the tabs in turn, checking
 * the pager page, the scroll position, label colours and the third tab's icon after each. It then
 * accepts the update and follows it to the install intent and the downloaded file. The other tests
 * decline the offer, and reseed a forced update and try to dismiss it with back.
 */
package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrebex.bus.fragment.MainTabFragment;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main tabs switch pages and highlight; a newer version is offered, downloaded and installed. */
public class MainTabsTest extends JobTestBase {

    /**
     * ARGB colours a tab label must report when selected (RED) or not (GREY).
     */
    private static final int RED = 0xFFE8491D;
    private static final int GREY = 0xFF7A7A7A;

    private AlertDialog updateDialog(MainActivity main) {
        // The dialog appears asynchronously, so the latest alert dialog is polled until one exists
        // before its title and message start are checked.
        waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("1.新增门店管理"));
        return dialog;
    }

    @Test
    public void tabsSwitchAndTheNewVersionIsDownloadedAndOffered() {
        loggedIn();
        MainActivity main = launchMain();
        AlertDialog update = updateDialog(main);

        View tabs = fragment(main, MainTabFragment.class).getView();
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.myViewPager);
        int[] items = {R.id.item_tab1, R.id.item_tab2, R.id.item_tab3};
        int[] labels = {R.id.t_tab1, R.id.t_tab2, R.id.t_tab3};
        Drawable.ConstantState mineSelected = main.getResources().getDrawable(R.drawable.min_sel_1280).getConstantState();
        // The order 1, 2, 0 makes every click move to a different tab and ends back on the first.
        for (int tab : new int[] {1, 2, 0}) {
            tabs.findViewById(items[tab]).performClick();
            settle();
            assertEquals(tab, pager.getCurrentItem());
            // the tab's page is the one scrolled into view
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
            // The page in view has its left edge at the pager's scroll offset, e.g. tab 2's page
            // starts where the pager has scrolled two page widths.
            assertEquals(pager.getScrollX(), page.getView().getLeft());
            for (int i = 0; i < 3; i++) {
                assertEquals(i == tab ? RED : GREY, ((TextView) tabs.findViewById(labels[i])).getCurrentTextColor());
            }
            // Only the third tab's icon is checked, and it must share the selected drawable's
            // constant state exactly when tab == 2.
            assertEquals(tab == 2, ((ImageView) tabs.findViewById(R.id.img_tab3)).getDrawable().getConstantState() == mineSelected);
        }

        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        View progress = ShadowDialog.getLatestDialog().findViewById(R.id.down_pb);
        assertNotNull(progress);
        final Intent[] install = new Intent[1];
        // The intent is caught inside the poll through a one-element array, because a lambda
        // cannot assign a local variable.
        waitUntil("the install request", () -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(100, ((ProgressBar) progress).getProgress());
        assertEquals("已为您加载了：100%",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "NightMan.apk");
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(apk.getPath(), install[0].getData().getPath());
        // The download must write the whole file, 4096 bytes, to NightMan.apk in external storage,
        // and the install intent must point at that path.
        assertEquals(4096, apk.length());
    }

    @Test
    public void laterClosesTheOfferWithoutADownload() {
        loggedIn();
        MainActivity main = launchMain();
        AlertDialog update = updateDialog(main);
        Button later = update.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("以后再说", later.getText().toString());
        later.performClick();
        settle();
        assertTrue(!update.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() throws IOException {
        // reseed is given the forced and unforced forms of verForceUpdate, so the seeded version
        // becomes a forced update before launch.
        reseed("\"verForceUpdate\": 1", "\"verForceUpdate\": 0");
        loggedIn();
        AlertDialog update = updateDialog(launchMain());
        update.onBackPressed();
        assertTrue(update.isShowing());
    }
}
