/*
 * Fills a list with one text row per TypeBean, showing its name. getView inflates
 * R.layout.type_item only when no recycled view is offered, keeps the name view in a Holer tag,
 * and rewrites the text for each position from the list set through setArrayList.
 */
package com.dalrebex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.TypeBean;

import java.util.ArrayList;

public class SelectTypeAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	ArrayList<TypeBean> arrayList=new ArrayList<TypeBean>();
	int with;

	public SelectTypeAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	public ArrayList<TypeBean> getArrayList() {
		return arrayList;
	}

	/**
	 * Stores the caller's list rather than a copy, so changes to it appear after
	 * notifyDataSetChanged; a null list makes getCount throw.
	 */
	public void setArrayList(ArrayList<TypeBean> arrayList) {

		this.arrayList = arrayList;
	}

	public int getWith() {
		return with;
	}

	public void setWith(int with) {
		this.with = with;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	/**
	 * Returns null for every position, so row data is taken from getArrayList by index.
	 */
	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holer holer;
		if (convertView == null) {
			holer = new Holer();
			convertView = inflater.inflate(R.layout.type_item, null, false);
			holer.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holer);
		} else {
			holer = (Holer) convertView.getTag();
		}
		final TypeBean bussBean = arrayList.get(position);
		holer.name.setText(bussBean.getName());
		return convertView;
	}

	class Holer {
		TextView name;
	
	}
}
