/*
 * Shows YHKbean rows in a list, each yhkitem row holding three texts, taken from
 * getDbc_subbranch_bank, getDbc_card_no and getDsp_name in that order. The list given to
 * setArrayList is kept by reference and drives both getCount and getView. It must not be null, and
 * changes to it need notifyDataSetChanged.
 */
package com.dalrebex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.YHKbean;

import java.util.ArrayList;

public class YHKAdapter extends BaseAdapter {
	ArrayList<YHKbean> arrayList = new ArrayList<YHKbean>();
	Context mContext;
	LayoutInflater inflater;
	
	int with;
	

	public int getWith() {
		return with;
	}
	public void setWith(int with) {
		this.with = with;
	}
	
	
	public ArrayList<YHKbean> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<YHKbean> arrayList) {
		this.arrayList = arrayList;
	}

	public YHKAdapter(Context cxt) {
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
		Holer holer ;
			// A recycled view always carries a Holer tag, because only this branch creates rows
			// and it sets the tag before returning, so the cast below holds.
			if (view == null) {
				holer = new Holer();
				view = inflater.inflate(R.layout.yhkitem,null, false);
				holer.t_name1 = (TextView) view.findViewById(R.id.t_name1);
				holer.t_name2 = (TextView) view.findViewById(R.id.t_name2);
				holer.t_name3 = (TextView) view.findViewById(R.id.t_name3);
				view.setTag(holer);

			} else {
				holer = (Holer) view.getTag();
			}

			YHKbean bean = arrayList.get(position);
			// Each text view is overwritten on every call, so a recycled row never keeps text from
			// the position it showed before.
			holer.t_name1.setText(  bean.getDbc_subbranch_bank());
			holer.t_name2.setText(   bean.getDbc_card_no());
			holer.t_name3.setText(  bean.getDsp_name());
			

		return view;
	}
	
	class Holer{
		TextView t_name1,t_name2,t_name3;
	}

}
