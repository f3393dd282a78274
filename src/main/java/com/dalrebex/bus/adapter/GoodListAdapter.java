/*
 * Lists GoBean entries with a status label, name, last update time and first photo, and wires two
 * row buttons. The delete button hands the row's position and bean to the Callback set through
 * setCallback, leaving removal to that callback. The edit button opens ZzsdActivity for the bean's
 * sid_id and expects a result. R.layout.buss_item is inflated only when there is no recycled view,
 * and a Holer tag keeps the found views.
 */
package com.dalrebex.bus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrebex.bus.R;
import com.dalrebex.bus.activity.ZzsdActivity;
import com.dalrebex.bus.bean.GoBean;
import com.dalrebex.bus.util.ImageLoadUitl;

import java.util.ArrayList;

public class GoodListAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    ArrayList<GoBean> arrayList = new ArrayList<GoBean>();
    int with;
    Callback callback;

    public GoodListAdapter(Context mContext) {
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

    public ArrayList<GoBean> getArrayList() {
        return arrayList;
    }

    /**
     * Keeps the caller's list rather than a copy, so changes to it show once notifyDataSetChanged
     * is called; null makes getCount throw.
     */
    public void setArrayList(ArrayList<GoBean> arrayList) {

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

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Receives the position and bean of the row whose delete control was tapped; nothing is
     * removed here.
     */
    public interface Callback {
        public void delete(int position, GoBean goBean);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holer holer;
        if (convertView == null) {
            holer = new Holer();
            convertView = inflater.inflate(R.layout.buss_item, null, false);
            holer.count = (TextView) convertView.findViewById(R.id.count);
            holer.comm_count = (TextView) convertView.findViewById(R.id.comm_count);
            holer.t_name = (TextView) convertView.findViewById(R.id.t_name);
            holer.img = (ImageView) convertView.findViewById(R.id.img);
            holer.t_xiu = (TextView) convertView.findViewById(R.id.t_xiu);
            holer.t_de = (TextView) convertView.findViewById(R.id.t_de);
            convertView.setTag(holer);
        } else {
            holer = (Holer) convertView.getTag();
        }
        final GoBean bean = arrayList.get(position);
        // Only the exact string "0" shows 已展示; any other value shows 待审核, and a null status
        // throws.
        holer.count.setText(bean.getSid_stt().equals("0")?"已展示":"待审核");
        holer.t_name.setText(bean.getSid_name());
        holer.comm_count.setText("更新：" + bean.getSid_modify_time());
        // The first entry of sid_photo_items is shown. With a null or empty list, an empty path is
        // bound instead, with the same R.drawable.lusuo argument.
        if (bean.getSid_photo_items() != null&&  bean.getSid_photo_items().size() > 0) {
            ImageLoadUitl.bind(holer.img, bean.getSid_photo_items().get(0) , R.drawable.lusuo);
        } else {
            ImageLoadUitl.bind(holer.img, "", R.drawable.lusuo);
        }
        // Listeners are set on every bind, not only at inflation, because they capture this call's
        // position and bean; a recycled row would otherwise act on the row it showed before.
        holer.t_de.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With no callback set, tapping delete does nothing.
                if (callback != null) {
                    callback.delete(position, bean);
                }
            }
        });
        holer.t_xiu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // mContext must be an Activity, because the result is requested through it with
                // request code 111. The host's onActivityResult looks only at the result code.
                Intent intent = new Intent(mContext, ZzsdActivity.class);
                intent.putExtra("data", bean.getSid_id());
                ((Activity) mContext).startActivityForResult(intent, 111);
            }
        });
        return convertView;
    }

    class Holer {
        TextView t_de;
        TextView t_xiu;
        TextView count;
        TextView t_name;
        TextView comm_count;
        ImageView img;
    }
}
