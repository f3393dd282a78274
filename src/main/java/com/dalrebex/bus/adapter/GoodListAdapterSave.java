/*
 * Lists GoodsBeansale entries, each row showing a status label derived from sim_stt, the name, the
 * update time and one photo. getView reuses recycled rows through a Holer tag and inflates
 * R.layout.buss_itemsa only when none is offered. gettype turns the status code into the label
 * text.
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
import com.dalrebex.bus.bean.GoodsBeansale;
import com.dalrebex.bus.util.ImageLoadUitl;

import java.util.ArrayList;

public class GoodListAdapterSave extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    ArrayList<GoodsBeansale> arrayList = new ArrayList<GoodsBeansale>();
    int with;

    public GoodListAdapterSave(Context mContext) {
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

    public ArrayList<GoodsBeansale> getArrayList() {
        return arrayList;
    }

    /**
     * Keeps the caller's list, not a copy; a null list makes getCount throw.
     */
    public void setArrayList(ArrayList<GoodsBeansale> arrayList) {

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
            convertView = inflater.inflate(R.layout.buss_itemsa, null, false);
            holer.count = (TextView) convertView.findViewById(R.id.count);
            holer.comm_count = (TextView) convertView.findViewById(R.id.comm_count);
            holer.t_name = (TextView) convertView.findViewById(R.id.t_name);
            holer.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holer);
        } else {
            holer = (Holer) convertView.getTag();
        }
        final GoodsBeansale bean = arrayList.get(position);
        holer.count.setText(gettype(bean.getSim_stt()));
        holer.t_name.setText(bean.getSim_name());
        holer.comm_count.setText("更新：" + bean.getSim_modify_time());
        // sim_photo is bound as it is, with R.drawable.lusuo passed along to the loader.
        ImageLoadUitl.bind(holer.img, bean.getSim_photo(), R.drawable.lusuo);

        return convertView;
    }

    /**
     * Maps status codes to labels by exact string match: "0", "1", "2" and "3" each get a label,
     * and "2", for example, gives 待上线. Any other code yields null, which leaves the TextView
     * empty, and a null code throws.
     */
    private CharSequence gettype(String sim_stt) {
        return sim_stt.equals("0")?"已上线":sim_stt.equals("1")?"已下线":sim_stt.equals("2")?"待上线":sim_stt.equals("3")?"展示":null;
    }

    class Holer {
        TextView count;
        TextView t_name;
        TextView comm_count;
        ImageView img;
    }
}
