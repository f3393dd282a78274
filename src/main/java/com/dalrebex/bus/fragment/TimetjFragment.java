/*
 * Lists one day's consumption records for an item as a paged pull-to-refresh list. soi_item_id and
 * date come only from the setters, so they need to be set before the view is created, because the
 * first request reads both. Each request sends the item, the shop id from UserCenter, the date,
 * the page and the limit. onSuccess handles only findDayAll replies: it replaces the rows on page
 * 1, appends them otherwise, advances page and stops loading once count is reached. Back pops this
 * fragment from the back stack.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.adapter.TimeTjAdapter;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.bean.timeTjjBean;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.MyRefreshLayout;

import java.util.ArrayList;

public class TimetjFragment extends BaseHttpFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MyRefreshLayout.OnLoadListener {


	TimeTjAdapter goodAdapter;
	ListView listView;
	public MyRefreshLayout myRefreshLayout;
	/**
	 * limit is used both as the text field and in setLimit, so changing it here changes the page
	 * size in both places.
	 */
	int limit = 30;
	int page = 1;
	String soi_item_id,date;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		setLayoutId(R.layout.layout_timetj);
		View v = super.onCreateView(inflater, container, savedInstanceState);
		setImmerseLayout(true);
		initMiddleTitle("每日消费");
		initBack(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Popping the back stack returns to the previous fragment and leaves the host
				// activity open.
				getFragmentManager().popBackStack();

			}
		});
		myRefreshLayout = (MyRefreshLayout) v
				.findViewById(R.id.myRefreshLayout);
		myRefreshLayout.setOnRefreshListener(this);
		myRefreshLayout.setOnLoadListener(this);
		listView = myRefreshLayout.initListView(true, R.layout.listview_footer);
		goodAdapter = new TimeTjAdapter(getActivity());

		listView.setAdapter(goodAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

			}
		});

		myRefreshLayout.firstStartRef();
		return v;
	}

	public String getSoi_item_id() {
		return soi_item_id;
	}

	public void setSoi_item_id(String soi_item_id) {
		this.soi_item_id = soi_item_id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * The item and date are read when each request is built, so a setter called after the view
	 * exists affects only the next refresh or load.
	 */
	private void geList(final int page) {
		MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
				HttpURL.BIZ.findDayAll);
		mtParams.addData("soi_item_id", soi_item_id);
		mtParams.addData("shop_id", UserCenter.getDspId());
		mtParams.addData("date", date);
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
		// The biz check keeps replies to any other request of this fragment out of the adapter.
		if(mtParams.getBiz().equals(HttpURL.BIZ.findDayAll)) {
			final ArrayList<timeTjjBean> list = ParseUtil.getIns().paseTimetjss(resultBody);
			runUi(new Runnable() {

				@Override
				public void run() {
					if (mtParams.getPage() == 1) {
						goodAdapter.setArrayList(list);
						goodAdapter.notifyDataSetInvalidated();
					} else {
						goodAdapter.getArrayList().addAll(list);
						goodAdapter.notifyDataSetChanged();
					}
					// After page 2 succeeds, the next onLoad asks for page 3; an answer to a
					// refresh resets this to 2.
					page = mtParams.getPage() + 1;
					// optInt gives 0 when count is absent, so such a reply stops further loading.
					if (resultBody.getData().optInt("count") <= goodAdapter
							.getArrayList().size()) {
						myRefreshLayout.finishLoading();
					}
				}
			});
		}
	}

	@Override
	public void onFinished(MeiTuanRequestParams mtParams) {
		super.onFinished(mtParams);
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
			default:
				break;
		}

	}
}
