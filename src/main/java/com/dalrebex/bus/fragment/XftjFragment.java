/*
 * Shows consumption statistics for the current shop as a paged pull-to-refresh list. onRefresh
 * sends page 1 and onLoad the stored page to statistics_find, along with the type filter and the
 * limit. onSuccess handles only that biz: it replaces the rows on page 1, appends them otherwise,
 * advances page and stops loading at the server count. Tapping a row passes that row's soi_item_id
 * to fragmentCallBack, and back finishes the activity.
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
import com.dalrebex.bus.adapter.TjListAdapter;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.bean.Tjbean;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.MyRefreshLayout;

import java.util.ArrayList;

public class XftjFragment extends BaseHttpFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MyRefreshLayout.OnLoadListener {


	TjListAdapter goodAdapter;
	ListView listView;
	public MyRefreshLayout myRefreshLayout;
	int limit = 30;
	int page = 1;
	/**
	 * type goes out as sid_stt on every request, and this class never reassigns it.
	 */
	String  type="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setLayoutId(R.layout.layout_xftj);
		View v = super.onCreateView(inflater, container, savedInstanceState);
		setImmerseLayout(true);
		initMiddleTitle("消费统计");
		initBack(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Finishing the activity, rather than popping the back stack, closes every
				// fragment it holds.
				getActivity().finish();

			}
		});
		myRefreshLayout = (MyRefreshLayout) v
				.findViewById(R.id.myRefreshLayout);
		myRefreshLayout.setOnRefreshListener(this);
		myRefreshLayout.setOnLoadListener(this);
		listView = myRefreshLayout.initListView(true, R.layout.listview_footer);
		goodAdapter = new TjListAdapter(getActivity());

		listView.setAdapter(goodAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				FragmentMessage msg = new FragmentMessage();
				// The tap position indexes the adapter's list directly. The host receives this
				// fragment, the id 0 and the item id as the message text.
				msg.setMsg(goodAdapter.getArrayList().get(position).getSoi_item_id());
				fragmentCallBack.onClick(XftjFragment.this, 0, msg);
				
			}
		});

		myRefreshLayout.firstStartRef();
		return v;
	}

	/**
	 * Restarts the list through firstStartRef, the same call onCreateView uses for the first load.
	 */
	public void ref() {
		myRefreshLayout.firstStartRef();
	}

	/**
	 * shopId is sent as shop_id. Callers read it from UserCenter on every load, so a changed shop
	 * applies to the next request.
	 */
	private void geList(final int page,String shopId) {
		MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
				HttpURL.BIZ.statistics_find);
		mtParams.addData("shop_id", shopId);
		mtParams.addData("sid_stt", type);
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
		// Replies to other requests of this fragment are ignored and never reach the adapter.
		if(mtParams.getBiz().equals(HttpURL.BIZ.statistics_find)){
			final ArrayList<Tjbean> list = ParseUtil.getIns().pasetjs(resultBody);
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
					// A refresh answer resets this to 2, so a later load cannot skip ahead to a
					// stale page.
					page = mtParams.getPage() + 1;
					// With a count of 45 and 30 rows, loading stays on; after page 2 adds 15, 45
					// <= 45 stops it. A missing count reads as 0.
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
		// The spinner is cleared in onFinished and not in onSuccess, so it also stops when
		// onSuccess ignores a reply.
		myRefreshLayout.setRefreshing(false);
	}

	

	@Override
	public void onLoad() {
		geList(page,UserCenter.getDspId());
	}

	@Override
	public void onRefresh() {
		geList(1,UserCenter.getDspId());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}
}
