/*
 * Shows a paged list of the current user's shop goods, filtered by one of four status tabs, with
 * pull-to-refresh and load-more. Tapping a tab restyles the tabs, sets the status code and
 * restarts loading. onRefresh fetches page 1, which replaces the adapter's list, and onLoad
 * fetches the stored next page, which is appended. onSuccess applies each response on the UI
 * thread, advances page and stops load-more once the server's count is reached. Tapping a row
 * opens the detail screen for that row's id.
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

import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.activity.GoodDetailActivity;
import com.dalrebex.bus.adapter.GoodListAdapterSave;
import com.dalrebex.bus.bean.GoodsBean;
import com.dalrebex.bus.bean.GoodsBeansale;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.MyRefreshLayout;

import java.util.ArrayList;

// 在售管理

public class SaleManageFragment extends BaseHttpFragment implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MyRefreshLayout.OnLoadListener {
	
	/**
	 * Holds the rows on screen: onSuccess replaces or extends its list, and the item click reads
	 * the tapped row from it by position.
	 */
	GoodListAdapterSave goodAdapter;
	
	
	/**listview*/
	ListView listView;
	TextView t_type1,t_type2,t_type3,t_type4;
	public MyRefreshLayout myRefreshLayout;
	
	/**
	 * Sent as "sim_stt" with every list request; changeType sets it to "0" through "3" for tabs 1
	 * through 4, and onCreateView calls changeType(1) before returning.
	 */
	String type = "";
	/**在售显示条数*/
	int limit = 30;
	
	/**当前页面*/
	int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.setLayoutId(R.layout.layout_xmgls);
		
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		t_type1 = (TextView) v.findViewById(R.id.t_type1);
		t_type2 = (TextView) v.findViewById(R.id.t_type2);
		t_type3 = (TextView) v.findViewById(R.id.t_type3);
		t_type4 = (TextView) v.findViewById(R.id.t_type4);
		
		t_type1.setOnClickListener(this);
		t_type2.setOnClickListener(this);
		t_type3.setOnClickListener(this);
		t_type4.setOnClickListener(this);
		
		
		this.setImmerseLayout(true);
		
		initProgressView(getActivity(), v, inflater, R.id.container);
		
		initMiddleTitle("项目管理");
		initBack(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		
		// The refresh layout drives both callbacks: onRefresh always asks for page 1, while onLoad
		// asks for the page stored in the page field.
		myRefreshLayout = (MyRefreshLayout) v
				.findViewById(R.id.myRefreshLayout);
		myRefreshLayout.setOnRefreshListener(this);
		myRefreshLayout.setOnLoadListener(this);

		listView = myRefreshLayout.initListView(true,
				R.layout.listview_footer);
		goodAdapter = new GoodListAdapterSave(getActivity());
		listView.setAdapter(goodAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                
                // The detail screen gets a new GoodsBean carrying only the tapped row's sim_id,
                // not the whole GoodsBeansale row.
                GoodsBean bean = new GoodsBean();
                bean.setSim_id(goodAdapter.getArrayList().get(position).getSim_id());
                bean.setSid_id(goodAdapter.getArrayList().get(position).getSim_id());
                intent.putExtra("data", bean);
                startActivity(intent);
			}
		});
		// Selects the first tab, so type becomes "0" and loading starts as soon as the view is
		// built.
		changeType(1);
		return v;
	}

	/**
	 * Resets all four tabs to the unselected style, then highlights the chosen one and sets type,
	 * e.g. id 3 gives type "2" with tab 3 filled red and white text; an id outside 1 to 4 leaves
	 * every tab unselected and type unchanged, but loading still restarts.
	 */
	private void changeType(int id) {
		t_type1.setBackgroundResource(R.drawable.zuo_w_1280);
		t_type2.setBackgroundResource(R.drawable.mid_1280);
		t_type3.setBackgroundResource(R.drawable.mid_1280);
		t_type4.setBackgroundResource(R.drawable.you_w_1280);
		
		t_type1.setTextColor(getResources().getColor(R.color.bg_red_select));
		t_type2.setTextColor(getResources().getColor(R.color.bg_red_select));
		t_type3.setTextColor(getResources().getColor(R.color.bg_red_select));
		t_type4.setTextColor(getResources().getColor(R.color.bg_red_select));
		switch (id) {
		case 1:
			type = "0";
			t_type1.setBackgroundColor(getResources().getColor(R.color.bg_red_select));
			t_type1.setTextColor(getResources().getColor(R.color.white));
			break;
		case 2:
			type = "1";
			t_type2.setBackgroundColor(getResources().getColor(R.color.bg_red_select));
			t_type2.setTextColor(getResources().getColor(R.color.white));
			break;
		case 3:
			type = "2";
			t_type3.setBackgroundColor(getResources().getColor(R.color.bg_red_select));
			t_type3.setTextColor(getResources().getColor(R.color.white));
			break;
		case 4:
			type = "3";
			t_type4.setBackgroundColor(getResources().getColor(R.color.bg_red_select));
			t_type4.setTextColor(getResources().getColor(R.color.white));
			break;
		}
		
		// Restarts loading through the refresh layout, so the list is requested again under the
		// new type.
		myRefreshLayout.firstStartRef();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.t_type1:
				changeType(1);
				break;
			case R.id.t_type2:
				changeType(2);
				break;
			case R.id.t_type3:
				changeType(3);
				break;
			case R.id.t_type4:
				changeType(4);
				break;
		}
	}

	public void ref(){
		myRefreshLayout.firstStartRef();
	}
	
	/**
	 * Sends page and limit both as request data and on the params object, because onSuccess reads
	 * the page back from the params to decide whether to replace or append.
	 */
	private void geList(final int page,String shopId)
	{
		final MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.shop_find2);
		mtParams.addData("sim_shop_id", shopId);
		mtParams.addData("sim_stt", type);
		mtParams.addData("page", String.valueOf(page));
		mtParams.addData("limit", String.valueOf(limit));
		mtParams.setLimit(limit);
		mtParams.setPage(page);
		httpReq(false, mtParams);
	}
	
	@Override
	public void onSuccess(final MeiTuanRequestParams mtParams,
			final ResultBody resultBody) {
		super.onSuccess(mtParams, resultBody);
		if (mtParams.getBiz().equals(HttpURL.BIZ.shop_find2)) {
			final ArrayList<GoodsBeansale> list = ParseUtil.getIns().paseGoodsSale(resultBody);
			// The response is parsed on the calling thread, and only the adapter and list-view
			// updates run inside runUi.
			runUi(new Runnable() {
				@Override
				public void run() {
					// A page 1 response replaces the whole list, so a refresh or tab switch drops
					// rows from the old filter; any later page is appended.
					if (mtParams.getPage() == 1) {
						goodAdapter.setArrayList(list);
						goodAdapter.notifyDataSetInvalidated();
					} else {
						goodAdapter.getArrayList().addAll(list);
						goodAdapter.notifyDataSetChanged();
					}
					
					// The next page comes from the page this response answered, e.g. a reply for
					// page 2 sets page to 3 for the next onLoad.
					page = mtParams.getPage() + 1;
					// Ends load-more once the rows held reach the server's "count", e.g. count 45
					// after pages of 30 and 15 gives 45 <= 45; a missing count reads as 0, so
					// loading ends after any response.
					if (resultBody.getData().optInt("count") <= goodAdapter
							.getArrayList().size())
						myRefreshLayout.finishLoading();
				}
			});
		}
	}
	
	@Override
	public void onFinished(MeiTuanRequestParams mtParams) {
		super.onFinished(mtParams);
		// The refresh indicator is cleared here, once the request finishes, whether or not
		// onSuccess ran.
		myRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onLoad() {
		geList(page, UserCenter.getDspId()); 

	}

	@Override
	public void onRefresh() {
		geList(1, UserCenter.getDspId());
	}
}
