/*
 * Feeds a list view from a list of timeTjjBean rows, each row showing its one-based position, the
 * order number and the time as text. getCount and getView both read the list reference held in
 * arrayList. After setArrayList or any change to that list, callers must call notifyDataSetChanged
 * for rows to redraw. The list must not be null.
 */
package com.dalrebex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.timeTjjBean;

import java.util.ArrayList;

public class TimeTjAdapter extends BaseAdapter {
	ArrayList<timeTjjBean> arrayList = new ArrayList<timeTjjBean>();
	Context mContext;
	LayoutInflater inflater;

	int with;

	public int getWith() {
		return with;
	}

	public void setWith(int with) {
		this.with = with;
	}

	public ArrayList<timeTjjBean> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<timeTjjBean> arrayList) {
		this.arrayList = arrayList;
	}

	public TimeTjAdapter(Context cxt) {
		this.mContext = cxt;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// Each row is inflated and searched for its three text views only once. The holder stored
		// in the view's tag lets a recycled row skip findViewById.
		Holer holer;
		if (view == null) {
			holer = new Holer();
			view = inflater.inflate(R.layout.tjtimetem, null, false);
			holer.t_name1 = (TextView) view.findViewById(R.id.t_name1);
			holer.t_name2 = (TextView) view.findViewById(R.id.t_name2);
			holer.t_name3 = (TextView) view.findViewById(R.id.t_name3);
			view.setTag(holer);

		} else {
			holer = (Holer) view.getTag();
		}

		timeTjjBean bean = arrayList.get(position);
		// Evaluation runs left to right, so the integer addition happens before the conversion to
		// text: position 0 gives "1", and position 9 gives "10".
		holer.t_name1.setText(position + 1 + "");
		// Appending "" turns the value into text, and a null value shows as the word null.
		holer.t_name2.setText(bean.getSor_order_no() + "");
		holer.t_name3.setText(bean.getSoi_time() + "");

		return view;
	}

	class Holer {
		TextView t_name1, t_name2, t_name3;
	}

}
