package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrebex.bus.activity.OrderDetailActivity;
import com.dalrebex.bus.activity.ShowActivity;
import com.dalrebex.bus.bean.IndexGG;
import com.dalrebex.bus.fragment.TabMain;
import com.dalrebex.bus.util.CDbUtil;
import com.dalrebex.bus.view.MyRefreshLayout;
import com.dtr.zxing.activity.CaptureActivity;
import com.gc.flashview.FlashView;
import com.garvelor.patient.date.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** Jobs 6, 7, 8 and 21: the home tab's banners, voucher check, verification history and scanner. */
public class HomeTest extends JobTestBase {

    private static View home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabMain) {
                return f.getView();
            }
        }
        throw new AssertionError("home tab not shown");
    }

    private static ViewPager pager(View home) {
        return (ViewPager) ((FlashView) home.findViewById(R.id.flashView)).getChildAt(0);
    }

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

    private OrderDetailActivity open(Activity from) {
        ShadowToast.reset();
        final OrderDetailActivity order = follow(from);
        waitUntil("the order's answer", new Callable<Boolean>() {
            public Boolean call() {
                return order.findViewById(R.id.next).getVisibility() == View.VISIBLE
                        || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return order;
    }

    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static int colour(View v) {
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
        final ViewPager pager = pager(home(main));
        waitUntil("the server's banners", new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter().getCount() == 3;
            }
        });
        List<IndexGG> cache = CDbUtil.getDbManager().findAll(IndexGG.class);
        assertEquals(3, cache.size());
        assertEquals(backend.rootPath() + "page/ad1.html", cache.get(0).getAdr_url());

        pager.setCurrentItem(2, false);
        settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        ShowActivity show = follow(main);
        text(show, "详情");
        WebView web = (WebView) show.findViewById(R.id.webView);
        assertEquals(backend.rootPath() + "page/ad3.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void voucherShowsTheOrderAndConsumesIt() {
        loggedIn();
        MainActivity main = launchMain();
        settle();
        OrderDetailActivity order = check(main, "610001");
        text(order, "双人火锅套餐");
        text(order, "购买手机号：13911110001");
        text(order, "数量：2");
        text(order, "总价：276.00");
        text(order, "消费码：610001");
        text(order, "付款时间：" + day(Calendar.getInstance()) + " 09:30:00");
        TextView next = text(order, "消费");
        assertTrue(next.isEnabled());
        int enabledColour = colour(next);

        next.performClick();
        waitUntil("消费成功", new Callable<Boolean>() {
            public Boolean call() {
                return "消费成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(order.isFinishing());

        // The backend now holds status 4: the same code opens a used, disabled order.
        order = check(main, "610001");
        next = text(order, "已使用");
        assertFalse(next.isEnabled());
        assertNotEquals(enabledColour, colour(next));
    }

    @Test
    public void voucherFailuresShowTheServersMessage() {
        loggedIn();
        MainActivity main = launchMain();
        settle();
        // An unknown code: the server's message, and no button.
        OrderDetailActivity unknown = check(main, "999999");
        assertEquals("消费码不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, unknown.findViewById(R.id.next).getVisibility());

        // Two screens on one order: the second consume is refused and its screen stays open.
        OrderDetailActivity first = check(main, "610002");
        final OrderDetailActivity second = check(main, "610002");
        text(first, "消费").performClick();
        waitUntil("消费成功", new Callable<Boolean>() {
            public Boolean call() {
                return "消费成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        text(second, "消费").performClick();
        waitUntil("the refusal", new Callable<Boolean>() {
            public Boolean call() {
                return "该消费码已使用或不可消费".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        settle();
        assertFalse(second.isFinishing());
    }

    @Test
    public void historyShowsTodayPicksAnotherDayAndOpensARow() {
        loggedIn();
        MainActivity main = launchMain();
        settle();
        home(main).findViewById(R.id.layout_right).performClick();
        Activity history = follow(main);
        text(history, "验证历史");
        final ListView list = (ListView) ((MyRefreshLayout) history.findViewById(R.id.myRefreshLayout)).getChildAt(0);
        Calendar c = Calendar.getInstance();
        final TextView time = text(history, day(c));
        waitUntil("today's orders", rows(list, 3));
        // newest first: 620002 13:40, 620001 12:10, 630001 10:15 (610001/2 are status 3, not listed)
        text(history, "DD1000005005");
        text(history, "DD1000005010");

        time.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        c.add(Calendar.DAY_OF_MONTH, -1);
        ((WheelView) dialog.findViewById(R.id.year)).setCurrentItem(c.get(Calendar.YEAR) - 1950);
        ((WheelView) dialog.findViewById(R.id.month)).setCurrentItem(c.get(Calendar.MONTH));
        ((WheelView) dialog.findViewById(R.id.day)).setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        TextView ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ok.isShown());
        assertEquals("确定", ok.getText().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        ok.performClick();
        waitUntil("yesterday's orders", rows(list, 2));
        assertEquals(day(c), time.getText().toString());
        text(history, "DD1000005006");
        text(history, "14:00");

        list.performItemClick(list.getChildAt(0), 0, 0);
        OrderDetailActivity order = open(history);
        text(order, "购买手机号：13911110006");
        assertFalse(text(order, "已使用").isEnabled());
        // Opened by id, not by code: no 消费码 row.
        assertEquals(View.GONE, order.findViewById(R.id.t_no).getVisibility());
    }

    private Callable<Boolean> rows(final ListView list, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == n
                        && !((MyRefreshLayout) list.getParent()).isRefreshing();
            }
        };
    }

    @Test
    public void historyPagesAtThirtyAndStopsAtTheCount() throws Exception {
        // A seed with 35 more consumed orders today: 38 rows in all.
        String seed = new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), StandardCharsets.UTF_8)
                .replace("\"orders\": [", "\"orders\": [{\"repeat\": 35, \"row\": {\"sor_id\": \"8{n}\", "
                        + "\"sor_order_no\": \"P{n}\", \"sor_consumer_code\": \"7{n}\", \"sor_order_status\": \"4\", "
                        + "\"sor_shop_id\": \"201\", \"sor_datetime\": \"@d0 07:00:00\", \"sor_moblie\": \"1\", "
                        + "\"soi_items\": [{\"soi_item_id\": \"2001\", \"soi_number\": \"1\"}]}},");
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        backend.stop();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        backend = Backend.start(0, file, new PrintStream(log, true));
        HttpURL.root = backend.root();
        HttpURL.rootPath = backend.rootPath();

        loggedIn();
        MainActivity main = launchMain();
        settle();
        home(main).findViewById(R.id.layout_right).performClick();
        Activity history = follow(main);
        final ListView list = (ListView) ((MyRefreshLayout) history.findViewById(R.id.myRefreshLayout)).getChildAt(0);
        MyRefreshLayout refresh = (MyRefreshLayout) list.getParent();
        waitUntil("page 1", rows(list, 30));
        // The user scrolls to the footer and the list comes to rest (the platform's idle callback).
        list.setSelection(30);
        settle();
        refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil("page 2", rows(list, 38));
        // The count is reached: scrolling to the end asks for nothing more.
        list.setSelection(38);
        settle();
        refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(38, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals(2, log.toString().split("API com.api.v1.distributor.store.order.find ", -1).length - 1);
    }

    @Test
    public void scannerOpensFromTheHomeTab() {
        loggedIn();
        MainActivity main = launchMain();
        settle();
        home(main).findViewById(R.id.layout_smyq).performClick();
        CaptureActivity scanner = follow(main);
        text(scanner, "扫码验券");
    }
}
