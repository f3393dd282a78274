/*
 * Exercises the home tab of the main screen. It covers banner ads shown from the local cache and
 * then from the server, and the consume-code check that opens an order screen and consumes it. It
 * also covers the verification history with its date picker and paging, and the scanner entry. The
 * helpers find the tab's view and open an OrderDetailActivity, then wait until it shows either its
 * action button or a toast, so each test can read whichever outcome it expects. Backend state
 * persists across the steps of a test, so an order consumed earlier reads back as used.
 */
package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrebex.bus.activity.OrderDetailActivity;
import com.dalrebex.bus.activity.ShowActivity;
import com.dalrebex.bus.bean.IndexGG;
import com.dalrebex.bus.fragment.TabMain;
import com.dalrebex.bus.util.CDbUtil;
import com.dtr.zxing.activity.CaptureActivity;
import com.gc.flashview.FlashView;
import com.garvelor.patient.date.WheelView;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's banners, voucher check, verification history and scanner. */
public class HomeTest extends JobTestBase {

    private static View home(MainActivity main) {
        return tab(main, TabMain.class).getView();
    }

    /**
     * FlashView's first child is taken as its ViewPager. The adapter's count is the number of
     * banners shown.
     */
    private static ViewPager pager(View home) {
        return (ViewPager) ((FlashView) home.findViewById(R.id.flashView)).getChildAt(0);
    }

    /**
     * Builds a cached banner. The tests check only its click URL.
     */
    private static IndexGG banner(String url) {
        IndexGG gg = new IndexGG();
        gg.setAdr_photo("http://127.0.0.1:1/none.png");
        gg.setAdr_url(url);
        return gg;
    }

    /** Types a code in the home's field, presses Done and opens the order screen, waiting for its answer. */
    private OrderDetailActivity check(MainActivity main, String code) {
        EditText edit = (EditText) home(main).findViewById(R.id.edit_code);
        edit.setText(code);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return open(main);
    }

    /**
     * Toasts are reset first, so a toast from an earlier step cannot end the wait. The wait ends
     * on whichever comes first: the visible button or any toast.
     */
    private OrderDetailActivity open(Activity from) {
        ShadowToast.reset();
        OrderDetailActivity order = follow(from);
        waitUntil("the order's answer", () -> order.findViewById(R.id.next).getVisibility() == View.VISIBLE
                || ShadowToast.getTextOfLatestToast() != null);
        return order;
    }

    /** Home → 验证历史. */
    private Activity history(MainActivity main) {
        home(main).findViewById(R.id.layout_right).performClick();
        return follow(main);
    }

    private static int colour(View v) {
        // The background's current state is read as a ColorDrawable. Its colour tells an enabled
        // button from a used, disabled one.
        return ((ColorDrawable) v.getBackground().getCurrent()).getColor();
    }

    @Test
    public void bannersShowTheCacheThenTheServersAndOpenTheTappedPage() throws Exception {
        loggedIn();
        CDbUtil.getDbManager().save(banner("http://cached.example/old.html"));
        MainActivity main;
        // The backend answers nothing while its lock is held, so the home tab shows the cache alone.
        synchronized (backend) {
            main = launchMain();
            assertEquals(1, pager(home(main)).getAdapter().getCount());
        }
        ViewPager pager = pager(home(main));
        // Once the lock is released, the server's three banners replace the cache both on screen
        // and in the database. The first banner now points at the backend's page/ad1.html.
        waitUntil("the server's banners", () -> pager.getAdapter().getCount() == 3);
        List<IndexGG> cache = CDbUtil.getDbManager().findAll(IndexGG.class);
        assertEquals(3, cache.size());
        assertEquals(backend.rootPath() + "page/ad1.html", cache.get(0).getAdr_url());

        // Moves to the third page without animation, then clicks the child whose left edge equals
        // the scroll offset. That child is the page actually on screen, since child order need not
        // follow page order.
        pager.setCurrentItem(2, false);
        settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        // The show screen's 详情 title and the WebView's last loaded URL prove that the third
        // banner's link was opened.
        ShowActivity show = follow(main);
        text(show, "详情");
        WebView web = (WebView) show.findViewById(R.id.webView);
        assertEquals(backend.rootPath() + "page/ad3.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void voucherShowsTheOrderAndConsumesIt() {
        MainActivity main = loggedInMain();
        // 610001 is checked by code, so the screen shows the 消费码 row. The enabled colour is kept
        // so it can be compared with the used state later.
        OrderDetailActivity order = check(main, "610001");
        text(order, "双人火锅套餐");
        text(order, "购买手机号：13911110001");
        text(order, "数量：2");
        text(order, "总价：276.00");
        text(order, "消费码：610001");
        text(order, "付款时间：" + day(0) + " 09:30:00");
        TextView next = text(order, "消费");
        assertTrue(next.isEnabled());
        int enabledColour = colour(next);

        next.performClick();
        // A successful consume toasts and closes the order screen.
        waitToast("消费成功");
        assertTrue(order.isFinishing());

        // The backend now holds status 4: the same code opens a used, disabled order.
        order = check(main, "610001");
        next = text(order, "已使用");
        assertFalse(next.isEnabled());
        assertNotEquals(enabledColour, colour(next));
    }

    @Test
    public void voucherFailuresShowTheServersMessage() {
        MainActivity main = loggedInMain();
        // An unknown code: the server's message, and no button.
        OrderDetailActivity unknown = check(main, "999999");
        assertEquals("消费码不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, unknown.findViewById(R.id.next).getVisibility());

        // Two screens on one order: the second consume is refused and its screen stays open.
        OrderDetailActivity first = check(main, "610002");
        // Both screens load before either one consumes, so the second still shows an enabled 消费
        // button when its request is refused.
        OrderDetailActivity second = check(main, "610002");
        text(first, "消费").performClick();
        waitToast("消费成功");
        text(second, "消费").performClick();
        waitRefusal(second, "该消费码已使用或不可消费");
    }

    @Test
    public void historyShowsTodayPicksAnotherDayAndOpensARow() {
        Activity history = history(loggedInMain());
        text(history, "验证历史");
        ListView list = list(history);
        // c is captured before the dialog opens and later moved back one day for the wheels. The
        // date field starts at today's date.
        Calendar c = Calendar.getInstance();
        TextView time = text(history, day(0));
        waitRows(list, 3);
        // newest first: 620002 13:40, 620001 12:10, 630001 10:15 (610001/2 are status 3, not listed)
        text(history, "DD1000005005");
        text(history, "DD1000005010");

        time.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wheels are set from c: the year as an index counted from 1950, the month as the
        // zero-based Calendar month, and the day as day-of-month minus one (the 5th gives index
        // 4).
        c.add(Calendar.DAY_OF_MONTH, -1);
        ((WheelView) dialog.findViewById(R.id.year)).setCurrentItem(c.get(Calendar.YEAR) - 1950);
        ((WheelView) dialog.findViewById(R.id.month)).setCurrentItem(c.get(Calendar.MONTH));
        ((WheelView) dialog.findViewById(R.id.day)).setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        TextView ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ok.isShown());
        assertEquals("确定", ok.getText().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        ok.performClick();
        // Confirming reloads the list for yesterday, which holds two rows, and the date field
        // shows the new day.
        waitRows(list, 2);
        assertEquals(day(-1), time.getText().toString());
        text(history, "DD1000005006");
        text(history, "14:00");

        // The first row opens its order by id. open waits for the order's answer just as a code
        // check does.
        list.performItemClick(list.getChildAt(0), 0, 0);
        OrderDetailActivity order = open(history);
        text(order, "购买手机号：13911110006");
        assertFalse(text(order, "已使用").isEnabled());
        // Opened by id, not by code: no 消费码 row.
        assertEquals(View.GONE, order.findViewById(R.id.t_no).getVisibility());
    }

    @Test
    public void historyPagesAtThirtyAndStopsAtTheCount() throws Exception {
        // A seed with 35 more consumed orders today: 38 rows in all.
        reseed("\"orders\": [", "\"orders\": [{\"repeat\": 35, \"row\": {\"sor_id\": \"8{n}\", "
                + "\"sor_order_no\": \"P{n}\", \"sor_consumer_code\": \"7{n}\", \"sor_order_status\": \"4\", "
                + "\"sor_shop_id\": \"201\", \"sor_datetime\": \"@d0 07:00:00\", \"sor_moblie\": \"1\", "
                + "\"soi_items\": [{\"soi_item_id\": \"2001\", \"soi_number\": \"1\"}]}},");

        // The first page holds 30 rows, and one scroll to the end loads the remaining 8. The
        // second scroll must ask nothing, so exactly two find requests are logged.
        ListView list = list(history(loggedInMain()));
        waitRows(list, 30);
        scrollToEnd(list);
        waitRows(list, 38);
        // The count is reached: scrolling to the end asks for nothing more.
        scrollToEnd(list);
        assertEquals(38, rows(list));
        assertEquals(2, requests("distributor.store.order.find"));
    }

    @Test
    public void scannerOpensFromTheHomeTab() {
        MainActivity main = loggedInMain();
        // The scan layout starts CaptureActivity, and its title text proves the screen was built.
        home(main).findViewById(R.id.layout_smyq).performClick();
        CaptureActivity scanner = follow(main);
        text(scanner, "扫码验券");
    }
}
