package com.dalrebex.bus;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrebex.bus.view.MyRefreshLayout;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

/** Job tests on screens built around MyRefreshLayout: a user's scroll to the end and pull to refresh. */
public abstract class PagedJobTestBase extends JobTestBase {

    /** Data rows the list holds (the load-more footer left out). */
    static int rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a == null ? 0 : a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }

    /** The fragment its host added under its class name, as these hosts do. */
    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        return type.cast(host.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    static ListView list(MyRefreshLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ListView) {
                return (ListView) layout.getChildAt(i);
            }
        }
        throw new AssertionError("no ListView in MyRefreshLayout");
    }

    void waitRows(final ListView lv, final int n) {
        waitUntil(n + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return rows(lv) == n;
            }
        });
        settle();
    }

    /** The user's fling to the bottom: the list shows its last row (the footer), then comes to rest. */
    void scrollToEnd(ListView lv) {
        restAt(lv, lv.getCount() - 1);
    }

    /** The user scrolls the row into view and the list comes to rest (the scroll listener the code installs). */
    void restAt(ListView lv, int position) {
        lv.setSelection(position);
        settle();
        ((AbsListView.OnScrollListener) field(AbsListView.class, lv, "mOnScrollListener"))
                .onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    /** The user's pull: the spinner shows and the layout's registered OnRefreshListener fires. */
    void pull(MyRefreshLayout layout) {
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, layout, "mListener")).onRefresh();
    }

    /** Clicks the row as the user taps it (the ListView's item click). */
    static void tap(ListView lv, int position) {
        lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, 0);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Today moved by the given days, as yyyy-MM-dd (the seed's "@d" dates). */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static Object field(Class<?> type, Object o, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
