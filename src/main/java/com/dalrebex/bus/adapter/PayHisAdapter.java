/*
 * Lists payhistory records, one row per record showing its modify time, remark and money amount in
 * three text views. Views from R.layout.hisitem are looked up once at inflation and reused through
 * a Holer tag when the list recycles a row.
 */
package com.dalrebex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.payhistory;

import java.util.ArrayList;

public class PayHisAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	ArrayList<payhistory> arrayList = new ArrayList<payhistory>();
	int with;

	public PayHisAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	public int getWith() {
		return with;
	}

	public void setWith(int with) {
		this.with = with;
	}

	public ArrayList<payhistory> getArrayList() {
		return arrayList;
	}

	/**
	 * Stores the given list itself, not a copy; null makes getCount throw.
	 */
	public void setArrayList(ArrayList<payhistory> arrayList) {

		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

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
			// Inflating with a null parent means the XML layout parameters on the row root are not
			// applied.
			convertView = inflater.inflate(R.layout.hisitem, null, false);
			holer.t_name1 = (TextView) convertView.findViewById(R.id.t_name1);
			holer.t_name2 = (TextView) convertView.findViewById(R.id.t_name2);
			holer.t_name3 = (TextView) convertView.findViewById(R.id.t_name3);
			convertView.setTag(holer);
		} else {
			holer = (Holer) convertView.getTag();
		}
		final payhistory bean = arrayList.get(position);
		holer.t_name1.setText(bean.getDcf_modify_time());
		holer.t_name2.setText(bean.getDcf_remark());
		// The amount follows a ￥ sign exactly as the bean returns it, with no rounding or
		// formatting, so a value of 12.5 shows as ￥12.5.
		holer.t_name3.setText("￥" + bean.getDcf_money());
		return convertView;
	}

	class Holer {
		TextView t_name1;
		TextView t_name2;
		TextView t_name3;
	}
}
