/*
 * Feeds a list widget one row per DaytjBean, each row showing the bean's soi_time and its sum in
 * two text views. getView inflates R.layout.dattjtem only when no recycled view is offered, caches
 * the looked-up views in a Holer kept as the view's tag, and rebinds the text on every call. Rows
 * are reached by index into the list given to setArrayList.
 */
package com.dalrebex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.DaytjBean;

import java.util.ArrayList;

public class DayTjAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    ArrayList<DaytjBean> arrayList = new ArrayList<DaytjBean>();
    int with;

    public DayTjAdapter(Context mContext) {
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

    public ArrayList<DaytjBean> getArrayList() {
        return arrayList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so edits to it appear after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    public void setArrayList(ArrayList<DaytjBean> arrayList) {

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
            // Passing a null parent means the layout parameters written on the row root in XML are
            // not applied.
            convertView = inflater.inflate(R.layout.dattjtem, null, false);
            holer.t_name1 = (TextView) convertView.findViewById(R.id.t_name1);
            holer.t_name2 = (TextView) convertView.findViewById(R.id.t_name2);
            convertView.setTag(holer);
        } else {
            holer = (Holer) convertView.getTag();
        }
        final DaytjBean bean = arrayList.get(position);
        holer.t_name1.setText(bean.getSoi_time());
        // Appending an empty string turns the sum into a String whatever getSum returns, so the
        // CharSequence form of setText is used instead of a numeric overload.
        holer.t_name2.setText(bean.getSum() + "");
        return convertView;
    }

    class Holer {
        TextView t_name1;
        TextView t_name2;
        TextView t_name3;
    }
}
