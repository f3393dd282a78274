/*
 * Shows the current distributor's cash-flow records in a pull-to-refresh list that loads more
 * pages as the user scrolls. A header shows an amount and a next pickup time, both set by the
 * host. onRefresh asks for page 1 and onLoad asks for the stored next page, and both go through
 * geList. onSuccess parses the reply, replaces or extends the adapter's list, and moves page on.
 * onFinished then stops the refresh indicator.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.adapter.PayHisAdapter;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.bean.payhistory;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.MyRefreshLayout;
import com.dalrebex.bus.view.MyRefreshLayout.OnLoadListener;

import java.util.ArrayList;

public class FkjlFragment extends BaseHttpFragment implements OnClickListener,
		SwipeRefreshLayout.OnRefreshListener,OnLoadListener  {
	ListView listView;
	public MyRefreshLayout myRefreshLayout;
	PayHisAdapter goodAdapter;
	/**
	 * Page size, sent to the server as text and stored on the request as an int; each load can add
	 * at most this many rows.
	 */
	int limit = 30;
	/**
	 * Next page for onLoad. It is set to the answered page plus one only after a successful reply,
	 * so a failed load is retried with the same number.
	 */
	int page = 1;
	TextView t_ziti;
	String next_time;
	TextView t_ziti_time;
	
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

	String dfa_total;
	
	
	public FkjlFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setLayoutId(R.layout.layout_dpgj);
		View v = super.onCreateView(inflater,  container, savedInstanceState);
		setImmerseLayout(true);
		t_ziti=(TextView) v.findViewById(R.id.t_ziti);
		t_ziti_time=(TextView) v.findViewById(R.id.t_ziti_time);
		
		// The header labels are filled only here, so setNext_time and setDfa_total must be called
		// before the view is created; later calls do not change the labels.
		t_ziti_time.setText("下次自提时间："+next_time);
		t_ziti.setText("￥"+dfa_total);
		initMiddleTitle("付款记录");
		initBack(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();

			}
		});
	
		myRefreshLayout = (MyRefreshLayout) v
				.findViewById(R.id.myRefreshLayout);
		myRefreshLayout.setOnRefreshListener(this);
		myRefreshLayout.setOnLoadListener(this);
		listView = myRefreshLayout.initListView(true, R.layout.listview_footer);
		goodAdapter = new PayHisAdapter(getActivity());
		listView.setAdapter(goodAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}

		});
		myRefreshLayout.firstStartRef();
		return v;
	}

	/**
	 * The page argument shadows the field; the field itself only moves on in onSuccess.
	 */
	private void geList(int page) {
		MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
				HttpURL.BIZ.findCashflow);
		mtParams.addData("dcf_distributor_id", UserCenter.getUserId());
		mtParams.addData("page", page + "");
		mtParams.addData("limit", limit + "");
		mtParams.setLimit(limit);
		mtParams.setPage(page);
		httpReq(false, mtParams);
	}

	@Override
	public void onSuccess(final MeiTuanRequestParams mtParams,
			final ResultBody resultBody) {
		super.onSuccess(mtParams, resultBody);
		// Only cash-flow replies are handled; replies for any other biz code leave the list
		// untouched.
		if (mtParams.getBiz().equals(HttpURL.BIZ.findCashflow)) {
			final ArrayList<payhistory> list = ParseUtil.getIns().paseHiss(
					resultBody);
			runUi(new Runnable() {
				public void run() {

					// Page 1 replaces the whole list, so a refresh drops rows loaded earlier;
					// later pages append to it.
					if (mtParams.getPage() == 1) {
						goodAdapter.setArrayList(list);
						goodAdapter.notifyDataSetInvalidated();
					} else {
						goodAdapter.getArrayList().addAll(list);
						goodAdapter.notifyDataSetChanged();
					}
					page = mtParams.getPage() + 1;

					// Ends load-more once the rows held reach the server's count. With count 45
					// and limit 30, page 1 leaves 30 rows and loading continues; page 2 adds 15 to
					// reach 45, and loading stops. A missing count reads as 0, which also stops
					// loading.
					if (resultBody.getData().optInt("count") <= goodAdapter
							.getArrayList().size()) {
						myRefreshLayout.finishLoading();
					}
				};
			});

		}

	}

	@Override
	public void onFinished(MeiTuanRequestParams mtParams) {
		super.onFinished(mtParams);
		// Clears the pull-down spinner once the request has finished.
		myRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onLoad() {
		geList(page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public void onRefresh() {
		geList(1);
	}

}
