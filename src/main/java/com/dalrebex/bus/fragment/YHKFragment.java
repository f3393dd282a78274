/*
 * Shows the signed-in user's bank cards in a pull-to-refresh list. onCreateView sets up the title,
 * back button, refresh layout and adapter, then starts the first load. onRefresh sends a
 * findBankCard request through httpReq. onSuccess parses the reply and posts the new list to the
 * adapter via runUi. onFinished clears the refreshing indicator.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.adapter.YHKAdapter;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.bean.YHKbean;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.MyRefreshLayout;

import java.util.ArrayList;

public class YHKFragment extends BaseHttpFragment  implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, MyRefreshLayout.OnLoadListener {

    public MyRefreshLayout myRefreshLayout;

    ListView listView;
    YHKAdapter goodAdapter;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set before super.onCreateView, because that call returns the view that
        // the findViewById lookups below search.
        setLayoutId(R.layout.layout_yhk);
        final	View v=super.onCreateView(inflater, container, savedInstanceState);
        setImmerseLayout(true);
        initMiddleTitle("銀行卡管理");
        initBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        myRefreshLayout=(MyRefreshLayout) v.findViewById(R.id.myRefreshLayout);
        // Only a refresh listener is registered here, not a load listener, so loading the list is
        // driven by refresh alone.
        myRefreshLayout.setOnRefreshListener(this);
        listView= myRefreshLayout.initListView(false, R.layout.listview_footer);
        goodAdapter=new YHKAdapter(getActivity());
        listView.setAdapter(goodAdapter);
        // Started after the adapter is attached, so the first response has an adapter to fill.
        myRefreshLayout.firstStartRef();
        return v;
    }

    private void geList(int page) {
        // Only the customer id is added, so every call sends the same request whatever page is
        // passed.
        final	MeiTuanRequestParams mtParams =new MeiTuanRequestParams(HttpURL.BIZ.findBankCard);
        mtParams.addData("dbc_customer_id", UserCenter.getUserId());
        httpReq(false,mtParams);
    }


    public void onSuccess(MeiTuanRequestParams mtParams,
                          final ResultBody resultBody) {
        super.onSuccess(mtParams, resultBody);
        // The base class routes every response here, and checking the biz keeps replies to other
        // requests from being parsed as cards.
        if (mtParams.getBiz().equals(HttpURL.BIZ.findBankCard)) {
            final ArrayList<YHKbean> list=ParseUtil.getIns().paseYHks(resultBody);
            // Parsing runs in the callback, and only the adapter change is posted through runUi.
            runUi(new Runnable() {
                @Override
                public void run() {
                    // The whole list is replaced on each response, because this screen has no
                    // paging.
                    goodAdapter.setArrayList(list);
                    goodAdapter.notifyDataSetInvalidated();
                }
            });
        }
    }

    @Override
    public void onFinished(MeiTuanRequestParams mtParams) {
        super.onFinished(mtParams);
        // Done here rather than in onSuccess, so the spinner is cleared for any finished request,
        // whatever its biz.
        myRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {
        geList(1);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();

    }

}
