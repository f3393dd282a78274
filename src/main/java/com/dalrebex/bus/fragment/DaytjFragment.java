/*
 * Lists per-day consumption rows for one item (soi_item_id) at the current shop, 30 rows per page,
 * through pull-to-refresh and load-more on a MyRefreshLayout. onRefresh asks for page 1 and onLoad
 * asks for the stored next page. onSuccess either replaces or appends the adapter rows, advances
 * page, and stops further loading once the server's count is reached. Tapping a row sends that
 * row's soi_time to the host through fragmentCallBack.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.adapter.DayTjAdapter;
import com.dalrebex.bus.bean.DaytjBean;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.MyRefreshLayout;

import java.util.ArrayList;

public class DaytjFragment extends BaseHttpFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, MyRefreshLayout.OnLoadListener {
    DayTjAdapter goodAdapter;
    String soi_item_id;
    public MyRefreshLayout myRefreshLayout;
    ListView listView;
    TextView t_ziti, t_ziti_time;
    /**
     * dfa_total and next_time only pass through their getters and setters; nothing in this class
     * reads them.
     */
    String dfa_total;
    String next_time;

    public String getDfa_total() {
        return dfa_total;
    }

    public void setDfa_total(String dfa_total) {
        this.dfa_total = dfa_total;
    }

    public String getNext_time() {
        return next_time;
    }

    public void setNext_time(String next_time) {
        this.next_time = next_time;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.layout_daytj);
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setImmerseLayout(true);
        t_ziti = (TextView) v.findViewById(R.id.t_ziti);
        t_ziti_time = (TextView) v.findViewById(R.id.t_ziti_time);
        initMiddleTitle("每日消费");
        initBack(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getFragmentManager().popBackStack();
            }
        });
        myRefreshLayout = (MyRefreshLayout) v.findViewById(R.id.myRefreshLayout);
        myRefreshLayout.setOnRefreshListener(this);
        myRefreshLayout.setOnLoadListener(this);
        listView = myRefreshLayout.initListView(true, R.layout.listview_footer);
        goodAdapter = new DayTjAdapter(getActivity());
        listView.setAdapter(goodAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                FragmentMessage message = new FragmentMessage();
                // arg2 is the clicked position, and it is used directly as the index into the
                // adapter's list.
                message.setMsg(goodAdapter.getArrayList().get(arg2).getSoi_time());
                // Code 0 identifies this callback to the host, and the message carries only the
                // selected day's soi_time.
                fragmentCallBack.onClick(DaytjFragment.this, 0, message);

            }
        });
        myRefreshLayout.firstStartRef();

        return v;
    }

    /**
     * limit is the page size sent to the server. page is the next page that onLoad will request,
     * and onSuccess keeps it in step with the replies.
     */
    int limit = 30;
    int page = 1;

    public String getSoi_item_id() {
        return soi_item_id;
    }

    public void setSoi_item_id(String soi_item_id) {
        this.soi_item_id = soi_item_id;
    }

    /**
     * soi_item_id is read when the request is built, so setSoi_item_id must be called before the
     * first load. Page and limit go both into the request data and onto the params object, so that
     * onSuccess can tell which page a reply belongs to.
     */
    private void geList(int page) {
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.findDay);
        mtParams.addData("soi_item_id", soi_item_id);
        mtParams.addData("shop_id", UserCenter.getDspId());
        mtParams.addData("page", page + "");
        mtParams.addData("limit", limit + "");
        mtParams.setLimit(limit);
        mtParams.setPage(page);
        httpReq(false, mtParams);
    }

    @Override
    public void onSuccess(final MeiTuanRequestParams mtParams, final ResultBody resultBody) {
        super.onSuccess(mtParams, resultBody);
        if (mtParams.getBiz().equals(HttpURL.BIZ.findDay)) {
            final ArrayList<DaytjBean> list = ParseUtil.getIns().pasedaytjss(resultBody);

            runUi(new Runnable() {

                @Override
                public void run() {
                    t_ziti_time.setText("本店消费：" + resultBody.getData().optString("sumall"));
                    t_ziti.setText(resultBody.getData().optString("soi_name"));

                    // Page 1 replaces the rows, so a refresh discards all earlier pages; any later
                    // page is appended to what is held.
                    if (mtParams.getPage() == 1) {
                        goodAdapter.setArrayList(list);
                        goodAdapter.notifyDataSetInvalidated();
                    } else {
                        goodAdapter.getArrayList().addAll(list);
                        goodAdapter.notifyDataSetChanged();
                    }
                    // page follows the reply rather than the request count: after page 2 arrives,
                    // the next onLoad asks for page 3.
                    page = mtParams.getPage() + 1;
                    // Loading stops once the server's total count is no more than the rows held.
                    // For example, count 75 with limit 30 stops after page 3, when 30 + 30 + 15 =
                    // 75 rows are held.
                    if (resultBody.getData().optInt("count") <= goodAdapter.getArrayList().size()) {
                        myRefreshLayout.finishLoading();
                    }
                }
            });

        }
    }

    @Override
    public void onFinished(MeiTuanRequestParams mtParams) {
        super.onFinished(mtParams);
        // Clears the refresh spinner whenever the base class reports that a request has finished,
        // whether or not rows were added.
        myRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        geList(page);
    }

    @Override
    public void onRefresh() {
        geList(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
