/*
 * Shows MsgZbean messages, each row holding the message title and content. The constructor reads a
 * value from SystemUtil.getWindowWidth for the given context, so that context must be an Activity.
 * R.layout.msg_item is inflated only when there is no recycled view, and a Holer tag keeps the two
 * text views found in it.
 */
package com.dalrebex.bus.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.c.util.SystemUtil;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.MsgZbean;
import com.dalrebex.bus.view.RoundImageView;
import com.dalrebex.bus.view.ShowPictureView;

import java.util.ArrayList;
import java.util.Random;

public class MsgAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	ArrayList<MsgZbean> arrayList = new ArrayList<MsgZbean>();
	int with;
	Random random = new Random();
	Callback callback;

	public Callback getCallback() {
		return callback;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * The cast to Activity throws ClassCastException for any other Context, such as an application
	 * context.
	 */
	public MsgAdapter(Context mContext) {
		super();
		with = SystemUtil.getWindowWidth((Activity) mContext);
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	public ArrayList<MsgZbean> getArrayList() {
		return arrayList;
	}

	/**
	 * Stores the caller's list itself, so changes to it show after notifyDataSetChanged; a null
	 * list makes getCount throw.
	 */
	public void setArrayList(ArrayList<MsgZbean> arrayList) {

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
			convertView = inflater.inflate(R.layout.msg_item, null, false);
			holer.t_content = (TextView) convertView.findViewById(R.id.t_content);
			holer.t_name = (TextView) convertView.findViewById(R.id.t_name);
			convertView.setTag(holer);
		} else {
			holer = (Holer) convertView.getTag();
		}
		// Title and content are both rewritten on each bind, so a recycled row never keeps the
		// previous message's text.
		final MsgZbean bean = arrayList.get(position);

		holer.t_content.setText(bean.getDms_content());
		holer.t_name.setText(bean.getDms_title());

		return convertView;
	}

	public interface Callback {
		public void onitemAdd(int position, String id);
	}

	class Holer {
		TextView t_name;
		TextView t_repyt;
		TextView t_time;
		TextView t_repy;
		TextView t_content;
		LinearLayout imgs_layout;
		RatingBar ratingBar;
		RoundImageView roundImageView;
		ShowPictureView showPictureView1;
	}
}
