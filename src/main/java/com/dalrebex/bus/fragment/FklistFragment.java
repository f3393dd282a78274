/*
 * Lists the logged-in user's feedback entries in a pull-to-refresh, load-more list and lets the
 * host act on a title-bar button. onRefresh requests page 1 and onLoad requests the stored next
 * page; geList builds the request. onSuccess merges the parsed rows into the adapter, and
 * onFinished stops the spinner. ref lets the host reload the list from the top.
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

import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.adapter.FkListAdapter;
import com.dalrebex.bus.bean.Fkbean;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.MyRefreshLayout;
import com.dalrebex.bus.view.MyRefreshLayout.OnLoadListener;

import java.util.ArrayList;

public class FklistFragment extends BaseHttpFragment implements OnClickListener,
		SwipeRefreshLayout.OnRefreshListener,OnLoadListener  {
	ListView listView;
	public MyRefreshLayout myRefreshLayout;
	FkListAdapter goodAdapter;
	int limit = 30;
	int page = 1;
	String date;
	
	public FklistFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setLayoutId(R.layout.layout_fklist);
		View v = super.onCreateView(inflater,  container, savedInstanceState);
		setImmerseLayout(true);
		initMiddleTitle("反馈列表");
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
		goodAdapter = new FkListAdapter(getActivity());
		listView.setAdapter(goodAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}

		});
		initRightTitle(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tells the host about the title-bar tap with code 0 and no message; what happens
				// next is up to the host's callback.
				fragmentCallBack.onClick(FklistFragment.this, 0, null);
				
			}
		}, "反馈");
		
		myRefreshLayout.firstStartRef();
		return v;
	}
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	private void geList(int page) {
		MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
				HttpURL.BIZ.feedbackfind);
		// Entries are filtered by the logged-in user's id taken from UserCenter.
		mtParams.addData("dfk_customer_id", UserCenter.getUserId());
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
		if (mtParams.getBiz().equals(HttpURL.BIZ.feedbackfind)) {
			final ArrayList<Fkbean> list = ParseUtil.getIns().paseFks(
					resultBody);
			runUi(new Runnable() {
				public void run() {

					// Page 1 replaces the list; any later page is appended to the rows already
					// shown.
					if (mtParams.getPage() == 1) {
						goodAdapter.setArrayList(list);
						goodAdapter.notifyDataSetInvalidated();
					} else {
						goodAdapter.getArrayList().addAll(list);
						goodAdapter.notifyDataSetChanged();
					}
					// The next page is derived from the page this reply answers, so an
					// out-of-order reply sets page from its own number.
					page = mtParams.getPage() + 1;

					// Ends load-more once the loaded rows reach the server's count. With count 30
					// and limit 30, the first page already holds 30 rows, so loading ends after
					// it.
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
		// Stops the pull-down spinner once the request has finished.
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
	/**
	 * Restarts loading through the refresh layout, for the host to call when the list should be
	 * reloaded.
	 */
	public void ref() {
		myRefreshLayout.firstStartRef();
	}

}
