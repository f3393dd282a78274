/*
 * Lists Yzhistory records, showing the order number, a five-character time cut from
 * getSor_datetime, and the price after a currency sign. The list set through setArrayList is held
 * by reference and read by both getCount and getView, so it must not be null. Rows are recycled
 * through a holder kept in each view's tag, so views are inflated and looked up once per row
 * object.
 */
package com.dalrebex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.Yzhistory;

import java.util.ArrayList;

public class YzlsAdapter extends BaseAdapter {
	ArrayList<Yzhistory> arrayList = new ArrayList<Yzhistory>();
	Context mContext;
	LayoutInflater inflater;
	
	int with;
	

	public int getWith() {
		return with;
	}
	public void setWith(int with) {
		this.with = with;
	}
	
	
	public ArrayList<Yzhistory> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<Yzhistory> arrayList) {
		this.arrayList = arrayList;
	}

	public YzlsAdapter(Context cxt) {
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
			if (view == null) {
				holer = new Holer();
				view = inflater.inflate(R.layout.yzhisitem,null, false);
				holer.t_no = (TextView) view.findViewById(R.id.t_no);
				holer.t_time = (TextView) view.findViewById(R.id.t_time);
				holer.t_price = (TextView) view.findViewById(R.id.t_price);
				view.setTag(holer);

			} else {
				holer = (Holer) view.getTag();
			}

			Yzhistory bean = arrayList.get(position);
			holer.t_no.setText(  bean.getSor_order_no());
			// substring(11, 16) takes the characters at indexes 11 to 15. For text laid out as a
			// ten-character date, a separator, then "HH:mm:ss", this yields "HH:mm". Text shorter
			// than 16 characters throws StringIndexOutOfBoundsException, and a null value throws
			// NullPointerException.
			holer.t_time.setText(bean.getSor_datetime().substring(11, 16));
			// Concatenation turns the price into text after the sign, so a price of 8 shows as
			// "￥8".
			holer.t_price.setText("￥"+bean.getSor_price());
		return view;
	}
	
	class Holer{
		TextView t_no,t_time,t_price;
	}

}
