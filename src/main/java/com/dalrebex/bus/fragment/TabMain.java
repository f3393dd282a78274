/*
 * Home tab with a banner carousel, a code entry box and a grid of entries that each open another
 * activity. Banners are first shown from the local database cache, then INDEX_FIND is requested.
 * On success the cached banner table is cleared and refilled from the reply's "items", and the
 * carousel is redrawn by reading the database again on the UI thread. bannerList is shared by
 * showIndex and the carousel click, which indexes into it by position. Pressing Done in the code
 * box opens the order detail screen with the typed text.
 */
package com.dalrebex.bus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c.util.SystemUtil;
import com.dtr.zxing.activity.CaptureActivity;
import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.activity.CwjzActivity;
import com.dalrebex.bus.activity.KbglActivity;
import com.dalrebex.bus.activity.MdglActivity;
import com.dalrebex.bus.activity.OrderDetailActivity;
import com.dalrebex.bus.activity.ShowActivity;
import com.dalrebex.bus.activity.XftjActivity;
import com.dalrebex.bus.activity.XmglActivity;
import com.dalrebex.bus.activity.YzlsActivity;
import com.dalrebex.bus.bean.IndexGG;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.OrderBean;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.util.CDbUtil;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.UserCenter;
import com.gc.flashview.FlashView;
import com.gc.flashview.listener.FlashViewListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.DbException;

public class TabMain extends BaseHttpFragment implements View.OnClickListener {

    EditText edit_code;

    FlashView flashView;


    LinearLayout layout_back, layout_right, layout_xmgl, layout_mdgl, layout_kbgl, layout_xftj, layout_cwjz, layout_smyq;

    LayoutInflater layoutInflater;

    /**
     * Filled only by showIndex, from the same rows handed to the carousel, so a carousel position
     * indexes the matching banner.
     */
    List<IndexGG> bannerList;
    int index = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        this.setLayoutId(R.layout.tab_main_layout);
        View v = super.onCreateView(inflater, container, savedInstanceState);
        flashView = (FlashView) v.findViewById(R.id.flashView);
        flashView.setEffect(2);
        flashView.setOnPageClickListener(new FlashViewListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), ShowActivity.class);
                // The position from the carousel is used directly as an index into bannerList.
                intent.putExtra("url", bannerList.get(position).getAdr_url());
                startActivity(intent);
            }
        });


        edit_code = (EditText) v.findViewById(R.id.edit_code);
        edit_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

                // Only the Done action is consumed; returning false for any other action leaves it
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager imm = (InputMethodManager) textView
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before the order screen opens.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }

                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    // The text is passed as typed, untrimmed and possibly empty, as a String extra
                    // under "data".
                    intent.putExtra("data", edit_code.getText().toString());
                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            }
        });

        layout_back = (LinearLayout) v.findViewById(R.id.layout_back);
        layout_right = (LinearLayout) v.findViewById(R.id.layout_right);
        layout_xmgl = (LinearLayout) v.findViewById(R.id.layout_xmgl);
        layout_mdgl = (LinearLayout) v.findViewById(R.id.layout_mdgl);
        layout_kbgl = (LinearLayout) v.findViewById(R.id.layout_kbgl);
        layout_xftj = (LinearLayout) v.findViewById(R.id.layout_xftj);
        layout_cwjz = (LinearLayout) v.findViewById(R.id.layout_cwjz);
        layout_smyq = (LinearLayout) v.findViewById(R.id.layout_smyq);

        layout_right.setOnClickListener(this);
        layout_xmgl.setOnClickListener(this);
        layout_mdgl.setOnClickListener(this);
        layout_kbgl.setOnClickListener(this);
        layout_xftj.setOnClickListener(this);
        layout_cwjz.setOnClickListener(this);
        layout_smyq.setOnClickListener(this);

        setImmerseLayout(true);

        showtitlecity();

        SystemUtil.getWindowWidth(getActivity());

        // 刷新图片

        showIndex();
        // Cached banners are already on screen from showIndex, so the network reply only refreshes
        // them later.
        getIndex();
        return v;
    }

    /**
     * Reads every cached banner row. On a DbException, bannerList and the banner images both keep
     * their previous content.
     */
    private void showIndex() {
        try {
            bannerList = CDbUtil.getDbManager().findAll(IndexGG.class);
            flashView.setImageUris(bannerList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void showtitlecity() {

        UserCenter.getSelectCityName();
        UserCenter.getSelectAREName();


    }

    @Override
    public void onClick(View v) {

        // Each grid entry opens one activity; layout_smyq opens the scanner CaptureActivity.
        int vId = v.getId();
        switch (vId) {
            case R.id.layout_right:
                startActivity(new Intent(getActivity(),
                        YzlsActivity.class));
                break;
            case R.id.layout_xmgl:
                startActivity(new Intent(getActivity(),
                        XmglActivity.class));
                break;
            case R.id.layout_mdgl:
                startActivity(new Intent(getActivity(),
                        MdglActivity.class));
                break;
            case R.id.layout_kbgl:
                startActivity(new Intent(getActivity(),
                        KbglActivity.class));
                break;
            case R.id.layout_xftj:
                startActivity(new Intent(getActivity(),
                        XftjActivity.class));
                break;
            case R.id.layout_cwjz:
                startActivity(new Intent(getActivity(),
                        CwjzActivity.class));
                break;
            case R.id.layout_smyq:
                startActivity(new Intent(getActivity(),
                        CaptureActivity.class));
                break;
            default:
                break;
        }
    }


    private void getIndex() {
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
                HttpURL.BIZ.INDEX_FIND);
        httpReq(false, mtParams);
    }

    private void geDeta(String sor_consumer_code) {
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
                HttpURL.BIZ.groom_find);

        // 券码
        mtParams.addData("sor_consumer_code", sor_consumer_code);
        mtParams.addData("sor_id", "");
        mtParams.addData("sor_order_no", "");
        mtParams.addData("sor_produce_code", "");
        httpReq(false, mtParams);
    }

    @Override
    public void onSuccess(MeiTuanRequestParams mtParams, ResultBody resultBody) {
        super.onSuccess(mtParams, resultBody);

        // A groom_find reply is parsed into an OrderBean and the method returns, so it never
        // reaches the banner branch.
        if (mtParams.getBiz().equals(HttpURL.BIZ.groom_find)) {
            OrderBean bean = ParseUtil.getIns().parseFromJson(resultBody.getData().toString(), OrderBean.class);
            return;
        }

        if (mtParams.getBiz().equals(HttpURL.BIZ.INDEX_FIND)) {

            // A DbException from clearing or saving is caught with nothing done, so the carousel
            // keeps showing what it had.
            try {
                JSONArray items = resultBody.getData().optJSONArray("items");
                // The table is cleared before the null check, so a reply without "items" leaves
                // the cache empty and does not redraw the carousel.
                CDbUtil.getDbManager().delete(IndexGG.class);
                if (items != null) {


                    // Rows are saved one at a time, so a DbException partway through keeps the
                    // rows saved so far and skips the redraw.
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject jsonObject = items.optJSONObject(i);
                        IndexGG gg = ParseUtil.getIns().parseFromJson(jsonObject.toString(), IndexGG.class);
                        CDbUtil.getDbManager().save(gg);
                    }

                    //刷新页面
                    runUi(new Runnable() {
                        @Override
                        public void run() {
                            // The carousel is rebuilt from the database, not from the parsed
                            // objects, so bannerList and the images stay in step.
                            showIndex();
                        }
                    });
                }
            } catch (DbException e) {
            }
        }
    }


}
