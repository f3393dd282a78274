/*
 * Adds scroll-to-bottom paging ("load more") to a swipe-to-refresh container that wraps a
 * ListView. setOnRefreshListener registers the layout itself as the refresh callback and keeps the
 * caller's listener, so each pull first clears the last-page flag and hides the footer, then
 * forwards. initListView must run after the ListView child is attached. With load-more on, it
 * inflates a footer, attaches it and makes the layout the list's scroll listener. onScroll records
 * the last visible position, and onScrollStateChanged starts a load when the list stops on the
 * last adapter position; isLoading and lastpage block repeat loads until setLoading,
 * setRefreshing(false), resetLoading or finishLoading change them.
 */
package com.dalrebex.bus.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalrebex.bus.R;

/**
 * 加载更多功能，可下拉刷新也可不下拉刷新.
 */
public class MyRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * 加载更多的监听
     */
    private OnLoadListener mOnLoadListener;

    /**
     * 是否是加载更多
     */
    private boolean isLoadMore = false;

    /**
     * 底部控件
     */
    private View mListViewFooter;

    /**
     * listview
     */
    private ListView mListView;

    /***
     * 当前加载状态, true: 正在加载, false: 无加载动作
     */
    private boolean isLoading = false;

    /**
     * 最后显示条目的索引
     */
    private int visibleLastIndex = 0;

    /**
     * 偏移量
     */
    private static final int OFFSET = 1;

    /**
     * Kept so initListView can inflate the footer layout.
     */
    Context mContext;

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MyRefreshLayout(Context context) {
        // Delegates with null attributes, so no XML attributes are applied.
        this(context, null);
        mContext = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // The superclass gets this layout, not the given listener, so onRefresh can reset paging
        // state before forwarding; the four-color spinner scheme is reapplied on every call.
        super.setOnRefreshListener(this);
        this.setColorSchemeResources(R.color.holo_blue_light, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        this.listener = listener;
    }

    public ListView initListView() {
        // Without load-more no footer is inflated and no scroll listener is installed; only the
        // ListView child is located.
        return initListView(false, 0);
    }

    /**
     * 初始化listview
     *
     * @param isLoadMore       是是否是上拉加载更多
     * @param loadmoreLayoutid 底部的加载更多控件 开启上拉加载更多后有效
     */
    public ListView initListView(boolean isLoadMore, int loadmoreLayoutid) {
        this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            // Inflated with a null root, so it is not attached here; addFooterView attaches it
            // below.
            mListViewFooter = LayoutInflater.from(mContext).inflate(loadmoreLayoutid, null, false);
        }
        // Scans direct children only; if more than one is a ListView, the last one found is kept
        // and returned.
        int childs = getChildCount();
        if (childs > 0) {
            for (int i = 0; i < childs; i++) {
                View childView = getChildAt(i);
                if (childView instanceof android.widget.ListView) {
                    mListView = (ListView) childView;
                    if (isLoadMore) {
                        // 添加滑动到底自动加载 加载控件
                        mListView.addFooterView(mListViewFooter);
                    }
                }
            }
        }
        if (isLoadMore) {
            // 设置列表项滚动状态的监听
            mListView.setOnScrollListener(this);
            mListView.setFooterDividersEnabled(false);
            // The footer starts hidden (GONE) until a load begins.
            setLoading(false);
        }
        return mListView;
    }

    /**
     * 监听
     */
    SwipeRefreshLayout.OnRefreshListener listener;

    /**
     * 刷新触发的回调
     */
    @Override
    public void onRefresh() {
        resetLoading();
        // Requires setOnRefreshListener to have been called first, since listener is only assigned
        // there.
        listener.onRefresh();
    }

    /**
     * 进行上拉数据加载
     */
    private void loadData() {
        if (mOnLoadListener != null) {
            mOnLoadListener.onLoad();
        }
    }

    /**
     * 设置是否在加载状态
     *
     * @param loading true 恢复加载状态, false 设置加载完成
     */
    public void setLoading(boolean loading) {
        // With load-more off there is no footer, so this does nothing and isLoading stays false.
        if (isLoadMore) {
            {
                isLoading = loading;
                if (isLoading) {
                    mListViewFooter.setVisibility(View.VISIBLE);
                } else {
                    mListViewFooter.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Every caller ends its requests, load more included, with setRefreshing(false), which also
     * ends the load-more state.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // Only the stopping direction touches load state; starting a refresh leaves the footer as
        // it is.
        if (!refreshing) {
            setLoading(false);
        }
    }

    /**
     * 复位加载状态
     */
    private void resetLoading() {
        // Clearing lastpage lets a later scroll to the bottom trigger loads again after a refresh.
        lastpage = false;
        setLoading(false);
    }

    /**
     * 去掉加载更多视图
     */
    public void finishLoading() {
        // Marks the final page: the footer hides and bottom scrolls stop loading until the next
        // refresh calls resetLoading.
        lastpage = true;
        setLoading(false);
    }

    /**
     * True after finishLoading, false after resetLoading; checked by onScrollStateChanged.
     */
    boolean lastpage;

    /**
     * 设置进行加载的监听器
     */
    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    /**
     * 滚动状态改变时调用
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isLoadMore) {
            // 判断是否滚动到底部
            int lastIndex = mListView.getAdapter().getCount() - 1;
            // The adapter count includes the footer because addFooterView wraps the adapter; with
            // 20 rows, lastIndex is 20, so the load fires only when the footer is the last visible
            // item and scrolling has stopped.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex && !isLoading && !lastpage) {
                //加载更多
                setLoading(true);
                // The footer is shown and isLoading set before the listener runs, so the next idle
                // event cannot start a second load.
                loadData();
            }
        }
    }

    /**
     * 滚动时一直回调，直到停止滚动时才停止回调。 单击时回调一次。
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (isLoadMore) {
            // Example: firstVisibleItem 12 and 9 visible items give index 20.
            visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
        }
    }

    /**
     * 加载更多的监听器
     */
    public interface OnLoadListener {
        public void onLoad();
    }

    /**
     * 初始加载刷新
     */
    public void firstStartRef() {
        // Posted so it runs once the view is attached; onRefresh is called directly because
        // setRefreshing(true) alone does not notify the refresh listener.
        MyRefreshLayout.this.post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                onRefresh();
            }
        });
    }


}
