/*
 * Shows one row per Fkbean with its dfk_create_time, cut short, and its dfk_content. getView
 * reuses a recycled row when offered, reading its views from the Holer stored as the tag, and
 * otherwise inflates R.layout.fkitem and stores a fresh Holer. Either way, both texts are
 * rewritten for the given position.
 */
package com.dalrebex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.Fkbean;

import java.util.ArrayList;

public class FkListAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    ArrayList<Fkbean> arrayList = new ArrayList<Fkbean>();
    int with;

    public FkListAdapter(Context mContext) {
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

    public ArrayList<Fkbean> getArrayList() {
        return arrayList;
    }

    /**
     * Stores the caller's list, not a copy; a null list makes getCount throw.
     */
    public void setArrayList(ArrayList<Fkbean> arrayList) {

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
            convertView = inflater.inflate(R.layout.fkitem, null, false);
            holer.t_name1 = (TextView) convertView.findViewById(R.id.t_name1);
            holer.t_name2 = (TextView) convertView.findViewById(R.id.t_name2);
            convertView.setTag(holer);
        } else {
            holer = (Holer) convertView.getTag();
        }
        final Fkbean bean = arrayList.get(position);
        // The last two characters of the creation time are dropped, so a 12-character value shows
        // its first 10. A value shorter than two characters gives a negative end index and throws,
        // as does a null one.
        holer.t_name1.setText(bean.getDfk_create_time().substring(0, bean.getDfk_create_time().length() - 2));
        holer.t_name2.setText(bean.getDfk_content());
        return convertView;
    }

    class Holer {
        TextView t_name1;
        TextView t_name2;
        TextView t_name3;
    }
}
