/*
 * Both tests open TabMain2 on a logged-in main screen and wait for a first page of 30 rows.
 * Scrolling to the end adds 5 more for a total of 35, and a pull drops the list back to 30. The
 * second test wraps the tab's load listener with a counter to see how often loading fires.
 */
package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.dalrebex.bus.fragment.TabMain2;
import com.dalrebex.bus.view.MyRefreshLayout;

import org.junit.Test;

/** The 消息 tab — the account's paged messages; pull to refresh reloads page 1. */
public class MessagesTest extends JobTestBase {

    @Test
    public void pagedMessagesAndPullToRefresh() {
        MainActivity main = loggedInMain();
        main.findViewById(R.id.item_tab2).performClick();
        TabMain2 tab = tab(main, TabMain2.class);
        ListView lv = list(tab.myRefreshLayout);
        waitRows(lv, 30);
        assertEquals("系统通知（第1条）", text(lv.getChildAt(0), R.id.t_name));
        assertEquals("您的门店有新的消费记录，请在财务结算中查看明细（通知编号1）。", text(lv.getChildAt(0), R.id.t_content));

        scrollToEnd(lv);
        waitRows(lv, 35);
        // The 35th message sits one child above the last, so after the second page the list runs
        // from message 1 to 35.
        assertEquals("系统通知（第35条）", text(lv.getChildAt(lv.getChildCount() - 2), R.id.t_name));

        pull(tab.myRefreshLayout);
        waitRows(lv, 30);
        lv.setSelection(0);
        settle();
        assertEquals("系统通知（第1条）", text(lv.getChildAt(0), R.id.t_name));
        assertFalse(tab.myRefreshLayout.isRefreshing());
    }

    /** MyRefreshLayout asks for more only at rest on the last row, stops once count rows are held, and a pull turns it back on. */
    @Test
    public void loadMoreStopsAtCountAndRefreshTurnsItBackOn() {
        MainActivity main = loggedInMain();
        TabMain2 tab = tab(main, TabMain2.class);
        ListView lv = list(tab.myRefreshLayout);
        waitRows(lv, 30);
        final int[] loads = {0};
        // The wrapper still calls tab.onLoad so loading works as before, and it only adds the
        // count.
        tab.myRefreshLayout.setOnLoadListener(new MyRefreshLayout.OnLoadListener() {
            public void onLoad() {
                loads[0]++;
                tab.onLoad();
            }
        });
        // Row 20 of 30 is not the last row, so resting there must not fire a load.
        restAt(lv, 20);
        assertEquals(0, loads[0]);
        scrollToEnd(lv);
        waitRows(lv, 35);
        // A second end-scroll with all 35 rows held must not load again, so the count stays at 1.
        scrollToEnd(lv);
        assertEquals(1, loads[0]);
        assertEquals(35, rows(lv));

        pull(tab.myRefreshLayout);
        waitRows(lv, 30);
        scrollToEnd(lv);
        waitRows(lv, 35);
        // After the pull, loading is on again, and the next end-scroll makes the second load.
        assertEquals(2, loads[0]);
    }
}
