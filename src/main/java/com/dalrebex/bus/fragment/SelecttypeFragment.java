/*
 * Two-level type picker. On creation it requests the full shop type list and shows the top level
 * in the first list. Tapping a top-level row fills the second list with that row's sub-types.
 * Tapping a sub-type wraps it in a FragmentMessage and hands it to fragmentCallBack together with
 * its position. The second list's click handler reads selectTypeAdapter2, which exists only after
 * a first-list tap.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.adapter.SelectTypeAdapter;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.bean.TypeBean;
import com.dalrebex.bus.util.ParseUtil;

import java.util.ArrayList;

public class SelecttypeFragment extends BaseHttpFragment {

	ListView listView1;
	ListView listView2;
	SelectTypeAdapter selectTypeAdapter1;
	SelectTypeAdapter selectTypeAdapter2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.setLayoutId(R.layout.registsele);
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		listView1 = (ListView) v.findViewById(R.id.listView1);
		listView2 = (ListView) v.findViewById(R.id.listView2);

		initProgressView(getActivity(), v, inflater, R.id.container);

		// 沉浸式
		this.setImmerseLayout(true);
		initTitle(getResources().getString(R.string.regist));

		initBack(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});

		// The request goes out before the click listeners are attached, and its result arrives in
		// onSuccess.
		reqType(true);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Each tap builds a new adapter holding the tapped TypeBean's own child list,
				// replacing whatever the second list showed.
				selectTypeAdapter2 = new SelectTypeAdapter(getActivity());
				selectTypeAdapter2.setArrayList(selectTypeAdapter1
						.getArrayList().get(position).getArrayList());
				listView2.setAdapter(selectTypeAdapter2);
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The chosen sub-type goes in obj1, and the receiver of fragmentCallBack decides
				// what happens next.
				FragmentMessage fragmentMessage = new FragmentMessage();
				fragmentMessage.setObj1(selectTypeAdapter2.getArrayList().get(
						position));
				fragmentCallBack.onItemClick(SelecttypeFragment.this, position,
						fragmentMessage);
			}
		});
		return v;
	}

	/**
	 * Requests every shop type, and any successful reply is handled in onSuccess.
	 */
	private void reqType(boolean progress) {
		MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
				HttpURL.BIZ.shopTypeAll);

		httpReq(true, mtParams);

	}

	@Override
	public void onSuccess(final MeiTuanRequestParams mtParams,
			ResultBody resultBody) {
		super.onSuccess(mtParams, resultBody);
		// onSuccess does not check the biz name, so every successful reply is parsed as the type
		// list; shopTypeAll is the only request this fragment sends.
		final ArrayList<TypeBean> list = ParseUtil.getIns().pasetypes(
				resultBody);
		selectTypeAdapter1 = new SelectTypeAdapter(getActivity());
		selectTypeAdapter1.setArrayList(list);
		// Only attaching the adapter to the list view runs on the UI thread.
		runUi(new Runnable() {
			@Override
			public void run() {
				listView1.setAdapter(selectTypeAdapter1);
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
