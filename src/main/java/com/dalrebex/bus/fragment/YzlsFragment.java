/*
 * Lists verification-history orders for the current shop on one chosen day, with pull-to-refresh
 * and paged loading. The t_time text holds a yyyy-MM-dd date that starts as today. Picking a new
 * date rewrites that text and restarts loading. geList splits the date into year, month and day
 * and requests order_find for statuses "1,4", 30 rows at a time. onSuccess replaces or appends
 * rows, stores the next page and stops loading once the adapter holds the reported count. Tapping
 * a row opens OrderDetailActivity with that row's sor id.
 */
package com.dalrebex.bus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.c.util.StringUtil;
import com.c.util.TimeUtil;
import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.activity.OrderDetailActivity;
import com.dalrebex.bus.adapter.YzlsAdapter;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.bean.Yzhistory;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.MyRefreshLayout;
import com.garvelor.patient.date.TimePickerUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class YzlsFragment extends BaseHttpFragment  implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, MyRefreshLayout.OnLoadListener {


    public MyRefreshLayout myRefreshLayout;

    ListView listView;
    YzlsAdapter goodAdapter;

    /**
     * limit is both sent as a request field and set on the params. page holds the next page for
     * onLoad and is updated only in onSuccess.
     */
    int limit = 30;
    int page = 1;
    TextView t_time;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.layout_yzls);
        final	View v=super.onCreateView(inflater, container, savedInstanceState);
        setImmerseLayout(true);
        initMiddleTitle("验证历史");
        initBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        t_time =(TextView) v.findViewById(R.id.t_time);
        // The format must stay yyyy-MM-dd, because geList splits this text on "-" into exactly
        // three parts.
        String today = TimeUtil.getInstance()
                .formatLongToString(System.currentTimeMillis(),
                        new SimpleDateFormat(
                                "yyyy-MM-dd"));
        t_time.setText(today);
        t_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the currently shown date. Its result replaces the text and
                // restarts from page 1, since the date filter changed.
                TimePickerUtil.showDatePicker(getActivity(), t_time.getText().toString(), new boolean[]{true, true, true}, new TimePickerUtil.CallBack() {
                    @Override
                    public void ok(String curtime) {
                        t_time.setText(curtime);
                        myRefreshLayout.firstStartRef();
                    }
                });
            }
        });
        myRefreshLayout=(MyRefreshLayout) v.findViewById(R.id.myRefreshLayout);
        myRefreshLayout.setOnRefreshListener(this);
        // The load listener feeds onLoad, which requests the page stored by the last successful
        // response.
        myRefreshLayout.setOnLoadListener(this);
        listView= myRefreshLayout.initListView(true, R.layout.listview_footer);
        goodAdapter=new YzlsAdapter(getActivity());
        listView.setAdapter(goodAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // position indexes the adapter's list directly, and the clicked row's sor id is
                // passed under the key "data2".
                intent.putExtra("data2" ,goodAdapter.getArrayList().get(position).getSor_id());
                startActivity(intent);
            }
        });
        myRefreshLayout.firstStartRef();
        return v;
    }

    private void geList(int page) {
        final	MeiTuanRequestParams mtParams =new MeiTuanRequestParams(HttpURL.BIZ.order_find);
        mtParams.addData("page", page+"");
        mtParams.addData("sor_shop_id", UserCenter.getDspId());
        mtParams.addData("sor_order_status", "1,4");
        // An empty date sends empty year, month and day values instead of splitting.
        if (StringUtil.isStringEmpty(t_time.getText().toString())) {
            mtParams.addData("year", "");
            mtParams.addData("month", "");
            mtParams.addData("day", "");
        } else {
            // Text in the yyyy-MM-dd form yields three parts. Text without two dashes would make
            // s[1] or s[2] throw ArrayIndexOutOfBoundsException.
            String[] s = t_time.getText().toString().split("-");
            mtParams.addData("year", s[0]);
            mtParams.addData("month", s[1]);
            mtParams.addData("day", s[2]);
        }
        mtParams.addData("limit", limit+"");
        // Page and limit are carried on the params so that onSuccess can tell which page a
        // response belongs to.
        mtParams.setLimit(limit);
        mtParams.setPage(page);
        httpReq(false,mtParams);
    }


    public void onSuccess(final MeiTuanRequestParams mtParams,
                          final ResultBody resultBody) {
        super.onSuccess(mtParams, resultBody);
        if (mtParams.getBiz().equals(HttpURL.BIZ.order_find)) {
            final ArrayList<Yzhistory> list=ParseUtil.getIns().paseyzHiss(resultBody);
            runUi(new Runnable() {
                @Override
                public void run() {
                    // Page 1 comes from a refresh or a new date and replaces the rows. Later pages
                    // append to them.
                    if (mtParams.getPage() == 1) {
                        goodAdapter.setArrayList(list);
                        goodAdapter.notifyDataSetInvalidated();
                    } else {
                        goodAdapter.getArrayList().addAll(list);
                        goodAdapter.notifyDataSetChanged();
                    }
                    // The next page is taken from the request, not the field, so the response for
                    // page 2 sets page to 3.
                    page = mtParams.getPage() + 1;
                    // Suppose count is 45 with limit 30: after page 1 the size is 30, which is
                    // below 45, so loading continues; after page 2 the size is 45 and
                    // finishLoading is called. optInt gives 0 when count is absent, which stops
                    // loading at once.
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
        // Cleared for every finished request, so the spinner stops after both refreshes and page
        // loads.
        myRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        geList(page);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, which onSuccess treats as a replacement.
        geList(1);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();

    }

}
