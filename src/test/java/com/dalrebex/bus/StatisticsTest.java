package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.dalrebex.bus.activity.XftjActivity;
import com.dalrebex.bus.fragment.DaytjFragment;
import com.dalrebex.bus.fragment.TimetjFragment;
import com.dalrebex.bus.fragment.XftjFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 15: 消费统计 — per-item totals from the consumed orders, per-day totals of one item, one day's orders. */
public class StatisticsTest extends PagedJobTestBase {

    @Test
    public void drillDownToADaysOrders() {
        loggedIn();
        MainActivity main = launchMain();
        settle();
        main.findViewById(R.id.layout_xftj).performClick();
        XftjActivity xf = follow(main);
        ListView items = list(fragment(xf, XftjFragment.class).myRefreshLayout);
        waitRows(items, 3);
        // consumed (status 4) lines: 2001 ×1 today, ×3 yesterday, ×1 two days ago; 2002 ×2 today, ×1 five days ago
        assertEquals("双人火锅套餐", text(items.getChildAt(0), R.id.t_name));
        assertEquals("5", text(items.getChildAt(0), R.id.comm_count));
        assertEquals("\u00a5138.00   " + day(0), text(items.getChildAt(0), R.id.count));
        assertEquals("3", text(items.getChildAt(1), R.id.comm_count));
        assertEquals("2", text(items.getChildAt(2), R.id.comm_count));

        tap(items, 0);
        settle();
        DaytjFragment days = fragment(xf, DaytjFragment.class);
        ListView dayList = list(days.myRefreshLayout);
        waitRows(dayList, 3);
        assertEquals("双人火锅套餐", text(days.getView(), R.id.t_ziti));
        assertEquals("本店消费：5", text(days.getView(), R.id.t_ziti_time));
        assertEquals(day(-1), text(dayList.getChildAt(1), R.id.t_name1));
        assertEquals("3", text(dayList.getChildAt(1), R.id.t_name2));

        tap(dayList, 1);
        settle();
        TimetjFragment orders = fragment(xf, TimetjFragment.class);
        ListView orderList = list(orders.myRefreshLayout);
        waitRows(orderList, 1);
        assertEquals("1", text(orderList.getChildAt(0), R.id.t_name1));
        assertEquals("DD1000005006", text(orderList.getChildAt(0), R.id.t_name2));
        assertEquals("19:00:00", text(orderList.getChildAt(0), R.id.t_name3));
    }

    /** Each level gets the tapped row's item id and day; back from a day's orders lets another day be opened. */
    @Test
    public void drillDownPassesTheTappedItemAndDay() {
        loggedIn();
        XftjActivity xf = Robolectric.buildActivity(XftjActivity.class).setup().get();
        ListView items = list(fragment(xf, XftjFragment.class).myRefreshLayout);
        waitRows(items, 3);
        tap(items, 1);
        settle();
        DaytjFragment days = fragment(xf, DaytjFragment.class);
        ListView dayList = list(days.myRefreshLayout);
        waitRows(dayList, 2);
        assertEquals("单人午市特惠", text(days.getView(), R.id.t_ziti));
        assertEquals("本店消费：3", text(days.getView(), R.id.t_ziti_time));
        assertEquals(day(-5), text(dayList.getChildAt(1), R.id.t_name1));
        assertEquals("1", text(dayList.getChildAt(1), R.id.t_name2));
        assertEquals("DD1000005009", firstOrder(xf, dayList, 1));
        assertEquals("DD1000005005", firstOrder(xf, dayList, 0));
    }

    /** Taps the day, reads the first order of that day, then goes back to the days. */
    private String firstOrder(XftjActivity xf, ListView dayList, int day) {
        tap(dayList, day);
        settle();
        TimetjFragment orders = fragment(xf, TimetjFragment.class);
        ListView orderList = list(orders.myRefreshLayout);
        waitRows(orderList, 1);
        String no = text(orderList.getChildAt(0), R.id.t_name2);
        orders.getView().findViewById(R.id.layout_back).performClick();
        settle();
        return no;
    }
}
