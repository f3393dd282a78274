/*
 * Shows the logged-in distributor's messages as a paged pull-to-refresh list. A pull-down calls
 * onRefresh, which requests page 1; onLoad requests the stored page. onSuccess replaces the rows
 * on page 1 and appends them on later pages, advances page and stops loading once the server's
 * count is reached. onFinished ends the spinner after each request.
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
import com.dalrebex.bus.adapter.MsgAdapter;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.MsgZbean;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.MyRefreshLayout;

import java.util.ArrayList;

public class TabMain2 extends BaseHttpFragment implements View.OnClickListener,
		 SwipeRefreshLayout.OnRefreshListener, MyRefreshLayout.OnLoadListener {

	ListView listView;
	MsgAdapter msgAdapter;
	public MyRefreshLayout myRefreshLayout;
	int page = 1;
	String sim_id, dsp_id;
	boolean isShop;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setLayoutId(R.layout.tab_main_layout4);
		View v = super.onCreateView(inflater, container, savedInstanceState);
		setImmerseLayout(true);
		initMiddleTitle("消息");
	
		myRefreshLayout = (MyRefreshLayout) v
				.findViewById(R.id.myRefreshLayout);
		myRefreshLayout.setOnRefreshListener(this);
		myRefreshLayout.setOnLoadListener(this);
		// The adapter is attached before firstStartRef, so rows from the first request have a list
		// to land in.
		listView = myRefreshLayout.initListView(true, R.layout.listview_footer);
		msgAdapter = new MsgAdapter(getActivity());

		listView.setAdapter(msgAdapter);

		myRefreshLayout.firstStartRef();
		return v;
	}

	@Override
	public void onLoad() {
		// page already points at the next page after each successful load
		geList(page);
	}

	@Override
	public void onRefresh() {
		geList(1);

	}

	public String getSim_id() {
		return sim_id;
	}

	public void setSim_id(String sim_id) {
		this.sim_id = sim_id;
	}

	public void setDsp_id(String dsp_id) {
		this.dsp_id = dsp_id;
	}

	public boolean isShop() {
		return isShop;
	}

	public void setShop(boolean isShop) {
		this.isShop = isShop;
	}

	/**
	 * The page number is sent as a field and also stored with setPage, so onSuccess can read it
	 * back from mtParams and decide whether to replace or append.
	 */
	private void geList(final int page) {
		MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
				HttpURL.BIZ.distributor_message_find);
		mtParams.addData("dms_distributor_id", UserCenter.getUserId());
		mtParams.addData("page", page + "");
		mtParams.addData("limit", "30");
		mtParams.setLimit(30);
		mtParams.setPage(page);
		httpReq(false, mtParams);
	}

	@Override
	public void onFinished(MeiTuanRequestParams mtParams) {
		super.onFinished(mtParams);
		myRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onSuccess(final MeiTuanRequestParams mtParams,
			final ResultBody resultBody) {
		super.onSuccess(mtParams, resultBody);
		final ArrayList<MsgZbean> list = ParseUtil.getIns().pasemsgd(resultBody);
		runUi(new Runnable() {

			@Override
			public void run() {
				// A refresh after several pages discards them, leaving only the fresh first 30
				// rows.
				if (mtParams.getPage() == 1) {
					msgAdapter.setArrayList(list);
					msgAdapter.notifyDataSetInvalidated();
				} else {
					msgAdapter.getArrayList().addAll(list);
					msgAdapter.notifyDataSetChanged();
				}
				// The next page is taken from the answered request, not incremented. If page 5 was
				// reached and a refresh then answers page 1, the next onLoad asks for page 2.
				page = mtParams.getPage() + 1;
				// With a count of 65 and 60 rows loaded, loading stays on; after 5 more arrive, 65
				// <= 65 stops it. A missing count reads as 0 through optInt, so loading stops at
				// once.
				if (resultBody.getData().optInt("count") <= msgAdapter
						.getArrayList().size()) {
					myRefreshLayout.finishLoading();
				}
			}
		});

	}

	public void ref() {
		myRefreshLayout.firstStartRef();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

}
