/*
 * Binds Tjbean rows to a list view, one tj_item layout per row, filled with the name, a line with
 * the price and time, and the value of getSum. The list passed to setArrayList is kept by
 * reference, not copied, so later edits to it show only after notifyDataSetChanged. Rows are
 * recycled through a holder kept in each view's tag, so views are inflated and looked up once per
 * row object.
 */
package com.dalrebex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.Tjbean;

import java.util.ArrayList;

public class TjListAdapter extends BaseAdapter {
	ArrayList<Tjbean> arrayList = new ArrayList<Tjbean>();
	Context mContext;
	LayoutInflater inflater;

	int with;

	public int getWith() {
		return with;
	}

	public void setWith(int with) {
		this.with = with;
	}

	public ArrayList<Tjbean> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<Tjbean> arrayList) {
		this.arrayList = arrayList;
	}

	public TjListAdapter(Context cxt) {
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
		Holer holer;
		// A null view means there is no row to recycle. Only this branch creates rows and tags
		// them, so the cast in the else branch always finds a Holer.
		if (view == null) {
			holer = new Holer();
			view = inflater.inflate(R.layout.tj_item, null, false);
			holer.count = (TextView) view.findViewById(R.id.count);
			holer.comm_count = (TextView) view.findViewById(R.id.comm_count);
			holer.t_name = (TextView) view.findViewById(R.id.t_name);
			holer.img = (ImageView) view.findViewById(R.id.img);
			view.setTag(holer);

		} else {
			holer = (Holer) view.getTag();
		}

		Tjbean bean = arrayList.get(position);
		// The price follows a yen sign and is separated from the time by three spaces: a price of
		// 12 and a time of 30 give "¥12   30".
		holer.count.setText("\u00a5" + bean.getSoi_price() + "   "
				+ bean.getSoi_time());
		holer.t_name.setText(bean.getSoi_name());
		holer.comm_count.setText(bean.getSum());

		return view;
	}

	class Holer {
		TextView count, comm_count, t_name;
		ImageView img;
	}

}
