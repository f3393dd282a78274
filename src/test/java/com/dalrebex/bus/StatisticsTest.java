package com.dalrebex.bus;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dalrebex.bus.activity.XftjActivity;
import com.dalrebex.bus.fragment.DaytjFragment;
import com.dalrebex.bus.fragment.TimetjFragment;
import com.dalrebex.bus.fragment.XftjFragment;
import com.dalrebex.bus.view.MyRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 消费统计 — per-item totals from the consumed orders, per-day totals of one item, one day's orders. */
public class StatisticsTest extends JobTestBase {

    @Test
    public void drillDownToADaysOrders() {
        XftjActivity xf = fromHome(R.id.layout_xftj);
        ListView items = list(fragment(xf, XftjFragment.class).myRefreshLayout);
        waitRows(items, 3);
        // consumed (status 4) lines: 2001 ×1 today, ×3 yesterday, ×1 two days ago; 2002 ×2 today, ×1 five days ago
        assertEquals("双人火锅套餐", text(items.getChildAt(0), R.id.t_name));
        assertEquals("5", text(items.getChildAt(0), R.id.comm_count));
        assertEquals("\u00a5138.00   " + day(0), text(items.getChildAt(0), R.id.count));
        assertEquals("3", text(items.getChildAt(1), R.id.comm_count));
        assertEquals("2", text(items.getChildAt(2), R.id.comm_count));

        ListView dayList = open(xf, items, 0, DaytjFragment.class, 3);
        View days = fragment(xf, DaytjFragment.class).getView();
        assertEquals("双人火锅套餐", text(days, R.id.t_ziti));
        assertEquals("本店消费：5", text(days, R.id.t_ziti_time));
        assertEquals(day(-1), text(dayList.getChildAt(1), R.id.t_name1));
        assertEquals("3", text(dayList.getChildAt(1), R.id.t_name2));

        ListView orderList = open(xf, dayList, 1, TimetjFragment.class, 1);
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
        ListView dayList = open(xf, items, 1, DaytjFragment.class, 2);
        View days = fragment(xf, DaytjFragment.class).getView();
        assertEquals("单人午市特惠", text(days, R.id.t_ziti));
        assertEquals("本店消费：3", text(days, R.id.t_ziti_time));
        assertEquals(day(-5), text(dayList.getChildAt(1), R.id.t_name1));
        assertEquals("1", text(dayList.getChildAt(1), R.id.t_name2));
        assertEquals("DD1000005009", firstOrder(xf, dayList, 1));
        assertEquals("DD1000005005", firstOrder(xf, dayList, 0));
    }

    /** Taps the row, then waits for the list of the level it opens to hold n rows. */
    private ListView open(XftjActivity xf, ListView from, int row, Class<? extends Fragment> level, int n) {
        tap(from, row);
        settle();
        ListView lv = list((MyRefreshLayout) fragment(xf, level).getView().findViewById(R.id.myRefreshLayout));
        waitRows(lv, n);
        return lv;
    }

    /** Taps the day, reads the first order of that day, then goes back to the days. */
    private String firstOrder(XftjActivity xf, ListView dayList, int day) {
        String no = text(open(xf, dayList, day, TimetjFragment.class, 1).getChildAt(0), R.id.t_name2);
        fragment(xf, TimetjFragment.class).getView().findViewById(R.id.layout_back).performClick();
        settle();
        return no;
    }
}
