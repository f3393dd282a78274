/*
 * Shows customer reviews from BusPingBean entries: name, date, star score, text, attached photos
 * and, when present, the reply. A review with no reply shows a reply button that passes the row's
 * position and ict_id to the Callback; one with a reply shows the reply text instead. The
 * constructor reads SystemUtil.getWindowWidth for the given context, which therefore must be an
 * Activity. R.layout.ping_item is inflated only when there is no recycled view, and a Holer tag
 * keeps the found views.
 */
package com.dalrebex.bus.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.c.util.StringUtil;
import com.c.util.SystemUtil;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.BusPingBean;
import com.dalrebex.bus.bean.PingPicture;
import com.dalrebex.bus.view.RoundImageView;
import com.dalrebex.bus.view.ShowPictureView;

import java.util.ArrayList;
import java.util.Random;

public class PingsAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	ArrayList<BusPingBean> arrayList = new ArrayList<BusPingBean>();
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
	 * The cast to Activity throws ClassCastException for any other Context.
	 */
	public PingsAdapter(Context mContext) {
		super();
		with = SystemUtil.getWindowWidth((Activity) mContext);
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	public ArrayList<BusPingBean> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<BusPingBean> arrayList) {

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
			convertView = inflater.inflate(R.layout.ping_item, null, false);
			holer.showPictureView1 = (ShowPictureView) convertView.findViewById(R.id.showPictureView);
			holer.t_repyt = (TextView) convertView.findViewById(R.id.t_repyt);
			holer.t_repy = (TextView) convertView.findViewById(R.id.t_repy);
			holer.t_content = (TextView) convertView.findViewById(R.id.t_content);
			holer.t_name = (TextView) convertView.findViewById(R.id.t_name);
			holer.t_time = (TextView) convertView.findViewById(R.id.t_time);
			holer.btn_huifu = (Button) convertView.findViewById(R.id.btn_huifu);
			holer.roundImageView = (RoundImageView) convertView.findViewById(R.id.roundImageView);
			holer.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			convertView.setTag(holer);
		} else {
			holer = (Holer) convertView.getTag();
		}
		final BusPingBean bean = arrayList.get(position);

		// Both branches set all three visibilities, since a recycled row may still carry the
		// opposite state from the review it showed before.
		if (StringUtil.isStringEmpty(bean.getIct_reply())) {
			holer.t_repyt.setVisibility(View.GONE);
			holer.t_repy.setVisibility(View.GONE);
			holer.btn_huifu.setVisibility(View.VISIBLE);
		} else {
			holer.t_repyt.setVisibility(View.VISIBLE);
			holer.t_repy.setVisibility(View.VISIBLE);
			holer.btn_huifu.setVisibility(View.GONE);
		}
		// setCallback must be called before any reply button can be tapped, since the listener
		// calls the callback without a check. The listener is reattached on each bind so it
		// carries this row's position and id.
		holer.btn_huifu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				callback.onitemAdd(position, bean.getIct_id());
			}
		});
		holer.roundImageView.setVisibility(View.GONE);
		holer.t_repy.setText(bean.getIct_reply());
		holer.t_content.setText(bean.getIct_content());
		holer.t_name.setText(bean.getIct_customer_name());
		// Keeps the first 10 characters of ict_datatime; a shorter or null value throws.
		holer.t_time.setText(bean.getIct_datatime().substring(0, 10));
		String score = "0";
		// An empty score falls back to "0", giving zero stars. Otherwise the text must parse as a
		// float: "4.5" is passed as 4.5, and anything that does not parse throws
		// NumberFormatException.
		if (!StringUtil.isStringEmpty(bean.getIct_score())) {
			score = bean.getIct_score();
		}
		holer.ratingBar.setRating(Float.valueOf(score));
		ArrayList<PingPicture> pictures = new ArrayList<PingPicture>();
		// Photo paths are comma-separated and relative to HttpURL.rootPath. An empty string splits
		// into one empty element, which is skipped, so a review with no photos gets no entry. A
		// null value throws.
		String[] photos = bean.getIct_photo().split(",");
		// For "a.jpg,,b.jpg" the empty middle element is skipped, giving two pictures.
		for (String s : photos) {
			if (StringUtil.isStringEmpty(s)) {
				continue;
			}
			PingPicture picture = new PingPicture();
			picture.setUrl(HttpURL.rootPath + s);
			pictures.add(picture);
		}
		// The list is passed on every bind, even when it is empty.
		holer.showPictureView1.setPingPictures(pictures);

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
		Button btn_huifu;
	}
}
