/*
 * Lists the comments on the logged-in shop in a pull-to-refresh, load-more list and forwards a
 * comment's reply action to the host. Requests go through geList, which asks for 30 comments per
 * page. onSuccess replaces the list on page 1, appends later pages and advances page; onFinished
 * stops the refresh indicator. ref restarts loading from the top.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.adapter.PingsAdapter;
import com.dalrebex.bus.adapter.PingsAdapter.Callback;
import com.dalrebex.bus.bean.BusPingBean;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.MyRefreshLayout;
import com.dalrebex.bus.view.MyRefreshLayout.OnLoadListener;

import java.util.ArrayList;

public class KbManageFragment extends BaseHttpFragment implements
		OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadListener {
	ListView listView;
	public MyRefreshLayout myRefreshLayout;
	public KbManageFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setLayoutId(R.layout.layout_kbgl);
		View v = super.onCreateView(inflater, container, savedInstanceState);
		setImmerseLayout(true);
		initMiddleTitle("评价管理");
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

		pingAdapter = new PingsAdapter(getActivity());

		// A comment's reply button hands the comment's id to the host as the message text with
		// code 0. The position is not passed on.
		pingAdapter.setCallback(new Callback() {
			
			@Override
			public void onitemAdd(int position, String id) {
				FragmentMessage object = new FragmentMessage();
				object.setMsg(id);
				fragmentCallBack.onClick(KbManageFragment.this, 0, object);
				
			}
		});
		listView.setAdapter(pingAdapter);
		myRefreshLayout.firstStartRef();
		return v;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onLoad() {
		// page already holds the next page to load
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

	String sim_id;

	PingsAdapter pingAdapter;

	/**
	 * Next page for onLoad; it is moved to the answered page plus one only when a reply succeeds.
	 */
	int page = 1;

	public void setDsp_id(String dsp_id) {
		this.dsp_id = dsp_id;
	}

	String dsp_id;

	public boolean isShop() {
		return isShop;
	}

	public void setShop(boolean isShop) {
		this.isShop = isShop;
	}

	boolean isShop;

	/**
	 * The shop id comes from UserCenter, not from the dsp_id field, and the page argument shadows
	 * the page field.
	 */
	private void geList(int page) {
		MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
				HttpURL.BIZ.shop_comment_find);
		mtParams.addData("sct_shop_id", UserCenter.getDspId() );
		mtParams.addData("page", page + "");
		// The page size is written twice, as text for the server and as an int on the request;
		// keep both at the same number.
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
		// Every successful reply is parsed as comments without checking its biz code, since geList
		// is the only request sent here.
		super.onSuccess(mtParams, resultBody);
		final ArrayList<BusPingBean> list = ParseUtil.getIns()
				.pasePings(resultBody);

		runUi(new Runnable() {
			public void run() {

				// Page 1 replaces the list and later pages append; the position in the list is
				// kept only on append.
				if (mtParams.getPage() == 1) {
					pingAdapter.setArrayList(list);
					pingAdapter.notifyDataSetInvalidated();
				} else {
					pingAdapter.getArrayList().addAll(list);
					pingAdapter.notifyDataSetChanged();
				}
				page = mtParams.getPage() + 1;

				// Load-more ends once the rows held reach the server's count. With count 70, pages
				// 1 and 2 give 60 rows, and page 3 adds 10 to reach 70, which ends loading. A
				// missing count reads as 0 and ends it at once.
				if (resultBody.getData().optInt("count") <= pingAdapter
						.getArrayList().size()) {
					myRefreshLayout.finishLoading();
				}
			};
		});

	}

	/**
	 * Lets the host reload the comments from the start through the refresh layout.
	 */
	public void ref() {
		myRefreshLayout.firstStartRef();
	}
}
