/*
 * Product detail screen that sends its requests from onCreateView and fills its views from the
 * responses. The photo-list request goes out first, then the detail request carrying the user's
 * coordinates. The save button sends a favorite request. onSuccess branches on each request's biz
 * code and posts view updates through runUi. goodsBean must already hold a product, since the
 * requests and the first pass over comments read it; the detail response replaces it with the
 * parsed bean, which then feeds the dial button, the text fields and a second pass over comments.
 */
package com.dalrebex.user.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.util.StringUtil;
import com.c.util.SystemUtil;
import com.c.util.ToastUtil;
import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.MyApplication;
import com.dalrebex.bus.R;
import com.dalrebex.bus.activity.LoginActivity;
import com.dalrebex.bus.bean.GoodsBean;
import com.dalrebex.bus.bean.IndexGG;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.PingBean;
import com.dalrebex.bus.bean.PingPicture;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.util.ImageLoadUitl;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.MyScrollView;
import com.dalrebex.bus.view.RoundImageView;
import com.dalrebex.bus.view.ShowPictureView;
import com.gc.flashview.FlashView2;
import com.markmao.pullscrollview.ui.widget.PullScrollView;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodDetailFragment extends BaseHttpFragment implements View.OnClickListener, MyScrollView.OnScrollListener, PullScrollView.OnTurnListener {
    /**
     * All bound from the inflated layout in onCreateView.
     */
    TextView t_detail, t_save, t_price_before, t_score, t_km, t_count_comment, t_name, t_address;
    TextView t_detail2, t_detail3, t_des2, t_name2, t_count, t_count2, t_pingcount, t_price_now, t_price_se;
    /**
     * The parsed detail response; null until shop_item_detail succeeds.
     */
    GoodsBean bussBeans;
    FlashView2 flashView;

    GoodsBean goodsBean;
    LinearLayout pings_layout, ping_layout;
    RelativeLayout title_bar, top_layout;
    LayoutInflater inflater;
    int hei;
    ImageView img;
    /**
     * 是否隐藏t_save
     */
    boolean hide;

    public boolean isHide() {
        return hide;
    }

    /**
     * @param hide
     */
    public void setHide(boolean hide) {
        // Read only in onCreateView, so it must be set before the view is created; later changes
        // do not affect the button.
        this.hide = hide;
    }

    public GoodsBean getGoodsBean() {
        return goodsBean;
    }

    /**
     * Must be called before the view is created, because findPhoto, initPings and geDetail all
     * read goodsBean there.
     */
    public void setGoodsBean(GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    public void onImgClick(View view) {

    }

    public void onPhotoClick(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.good_detail);
        // The photo response writes flashView, which is assigned a few lines below.
        findPhoto();
        SystemUtil.getWindowWidth(getActivity());
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        setImmerseLayout(true, R.color.translate);
        flashView = (FlashView2) v.findViewById(R.id.flashView);
        flashView.setEffect(2);
        v.findViewById(R.id.img_call).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Before the details arrive, bussBeans is null and taps are ignored; an empty
                // phone number shows a toast instead of dialing.
                if (bussBeans != null) {
                    if (!StringUtil.isStringEmpty(bussBeans.getDsp_mobile())) {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call.
                        Intent intentcall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                + bussBeans.getDsp_mobile()));
                        startActivity(intentcall);
                    } else {
                        ToastUtil.showToastCenter(getActivity(), "商家电话为空！");
                    }

                }

            }
        });
        initProgressView(getActivity(), v, inflater, R.id.container);
        t_detail = (TextView) v.findViewById(R.id.t_detail);
        t_detail2 = (TextView) v.findViewById(R.id.t_detail2);
        t_detail3 = (TextView) v.findViewById(R.id.t_detail3);
        t_des2 = (TextView) v.findViewById(R.id.t_des2);
        t_name2 = (TextView) v.findViewById(R.id.t_name2);
        t_count = (TextView) v.findViewById(R.id.t_count);
        t_count2 = (TextView) v.findViewById(R.id.t_count2);
        t_pingcount = (TextView) v.findViewById(R.id.t_pingcount);
        t_name = (TextView) v.findViewById(R.id.t_name);
        t_address = (TextView) v.findViewById(R.id.t_address);
        t_km = (TextView) v.findViewById(R.id.t_km);
        t_count_comment = (TextView) v.findViewById(R.id.t_count_comment);
        t_score = (TextView) v.findViewById(R.id.t_score);
        t_price_now = (TextView) v.findViewById(R.id.t_price_now);
        t_price_before = (TextView) v.findViewById(R.id.t_price_before);
        t_save = (TextView) v.findViewById(R.id.t_save);
        t_price_se = (TextView) v.findViewById(R.id.t_price_se);
        t_save.setOnClickListener(this);
        if (hide) {
            // INVISIBLE keeps the button's space in the layout.
            t_save.setVisibility(View.INVISIBLE);
        }
        pings_layout = (LinearLayout) v.findViewById(R.id.pings_layout);
        ping_layout = (LinearLayout) v.findViewById(R.id.ping_layout);

        // The comment section stays hidden until initPings finds at least one comment.
        ping_layout.setVisibility(View.GONE);

        // ping_layout has no case in onClick, so its taps fall through to default and do nothing.
        ping_layout.setOnClickListener(this);
        title_bar = (RelativeLayout) v.findViewById(R.id.title_bar);
        top_layout = (RelativeLayout) v.findViewById(R.id.top_layout);
        initBack(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
        // First pass over comments, using the bean passed in before the detail response arrives.
        initPings(inflater, goodsBean);

        // Sent after every view is bound, so the response can fill them.
        geDetail();
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_login:
                // Opens the login screen only when nobody is logged in.
                if (!UserCenter.isLogin()) {
                    // 跳转到登陆页
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.t_save:
                saveDetail();
                break;

            default:
                break;
        }

    }

    @Override
    @SuppressLint("NewApi")
    public void onScroll(int scrollY) {

    }

    @Override
    public void onTurn() {
    }

    /**
     * 获取商品详细
     */
    private void geDetail() {
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.shop_item_detail);
        // The response's distance is shown in t_km by showDetail.
        mtParams.addData("sim_id", goodsBean.getSim_id());
        mtParams.addData("dsp_longitude", UserCenter.getLongitude());
        mtParams.addData("dsp_latitude", UserCenter.getLatitude());
        httpReq(true, mtParams);
    }

    /**
     * 收藏商品
     */
    private void saveDetail() {
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.item_create);
        mtParams.addData("sim_id", goodsBean.getSim_id());
        // The favorite is recorded against the logged-in user's ccr_id.
        mtParams.addData("ccr_id", UserCenter.getCcr_id());
        httpReq(true, mtParams);
    }

    /**
     * 获取商品图片
     */
    private void findPhoto() {
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.itemphoto_find);
        mtParams.addData("sim_id", goodsBean.getSim_id());
        httpReq(true, mtParams);
    }

    /**
     * 提交购物车
     */
    private void saveStore_cart_create() {
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.store_cart_create);
        // The cart request holds a one-item detail array; usr_id is filled with the ccr_id.
        JSONArray array = new JSONArray();
        JSONObject detail = new JSONObject();
        try {
            detail.put("sim_id", goodsBean.getSim_id());
            // 购买数量固定为1
            detail.put("count", "1");
            array.put(detail);
            mtParams.addData("detail", array);
            mtParams.addData("usr_id", UserCenter.getCcr_id());
            // Sent only if building the JSON succeeds; a JSONException is printed and no request
            // goes out.
            httpReq(true, mtParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(MeiTuanRequestParams mtParams, ResultBody resultBody) {
        super.onSuccess(mtParams, resultBody);
        // Each branch matches the biz code the request was built with.
        if (mtParams.getBiz().equals(HttpURL.BIZ.shop_item_detail)) {
            // The parsed bean replaces both fields, so later favorite requests use its sim_id.
            bussBeans = ParseUtil.getIns().paseGoodDetail(resultBody, goodsBean);
            setGoodsBean(bussBeans);
            runUi(new Runnable() {

                @Override
                public void run() {
                    showDetail(bussBeans);

                }
            });
        } else if (mtParams.getBiz().equals(HttpURL.BIZ.item_create)) {
            runUi(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastCenter(getActivity(), "收藏成功！");
                }
            });

        } else if (mtParams.getBiz().equals(HttpURL.BIZ.store_cart_create)) {
            runUi(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showToastCenter(getActivity(), "添加购物车成功！");
                }
            });

        } else if (mtParams.getBiz().equals(HttpURL.BIZ.itemphoto_find)) {
            // optJSONArray returns null when "items" is missing or not an array, and then no
            // photos are shown.
            JSONArray items = resultBody.getData().optJSONArray("items");// 图片List

            if (items != null) {
                final ArrayList<IndexGG> photoList = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {

                    JSONObject item = items.optJSONObject(i);
                    String ipo_id = item.optString("ipo_id");
                    String ipo_photo = item.optString("ipo_photo");

                    // Photos are mapped into IndexGG, using its adr fields for the photo URL and
                    // id, because that is the type flashView takes.
                    IndexGG gg = new IndexGG();
                    gg.setAdr_photo(ipo_photo);
                    gg.setAdr_id(ipo_id);
                    photoList.add(gg);

                }

                runUi(new Runnable() {
                    @Override
                    public void run() {
                        flashView.setImageUris(photoList);

                    }
                });

            }
        }
    }


    Random random = new Random();

    /**
     * 绘制评论数据
     */
    private void initPings(LayoutInflater inflater, GoodsBean bussBean) {

        // Requires getIct_item to be non-null.
        if (bussBean.getIct_item().size() > 0) {
            ping_layout.setVisibility(View.VISIBLE);
        }
        for (PingBean pingBean : bussBean.getIct_item()) {
            View v = inflater.inflate(R.layout.detail_ping_item, null, false);
            RoundImageView roundImageView = (RoundImageView) v.findViewById(R.id.roundImageView);
            ImageLoadUitl.bind(roundImageView, pingBean.getCcr_avatar(), R.drawable.emptypicture);
            TextView t_name = (TextView) v.findViewById(R.id.t_name);
            TextView t_time = (TextView) v.findViewById(R.id.t_time);
            TextView t_content = (TextView) v.findViewById(R.id.t_content);
            ShowPictureView showPictureView = (ShowPictureView) v.findViewById(R.id.showPictureView);
            RatingBar ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
            TextView t_repyt = (TextView) v.findViewById(R.id.t_repyt);
            TextView t_repy = (TextView) v.findViewById(R.id.t_repy);
            // The reply label and text are shown only when the reply is non-empty.
            if (StringUtil.isStringEmpty(pingBean.getIct_reply())) {
                t_repyt.setVisibility(View.GONE);
                t_repy.setVisibility(View.GONE);
            } else {
                t_repyt.setVisibility(View.VISIBLE);
                t_repy.setVisibility(View.VISIBLE);
            }
            t_repy.setText(pingBean.getIct_reply());
            t_content.setText(pingBean.getIct_content());
            t_name.setText(pingBean.getCcr_name());
            // Keeps the first 10 characters; a shorter string throws.
            t_time.setText(pingBean.getIct_datatime().substring(0, 10));
            // A missing score shows 0 stars; a non-numeric one makes Float.valueOf throw.
            String score = "0";
            if (!StringUtil.isStringEmpty(pingBean.getIct_score())) {
                score = pingBean.getIct_score();
            }
            ratingBar.setRating(Float.valueOf(score));
            // Each photo URL is wrapped in a PingPicture, the type ShowPictureView takes.
            ArrayList<PingPicture> pictures = new ArrayList<PingPicture>();
            for (String s : pingBean.getIct_photo_items()) {
                PingPicture picture = new PingPicture();
                picture.setUrl(s);
                pictures.add(picture);
            }
            showPictureView.setPingPictures(pictures);
            // Rows are appended and existing ones are never removed, so each call adds another
            // set.
            pings_layout.addView(v);

        }

    }

    /**
     * 绘制商品详细
     *
     * @param bussBeans
     */
    private void showDetail(final GoodsBean bussBeans) {
        t_name.setText(bussBeans.getDsp_name());
        t_address.setText(bussBeans.getDsp_address());
        t_count_comment.setText("查看全部" + bussBeans.getIct_count() + "条评价");
        t_address.setText(bussBeans.getDsp_address());
        t_score.setText(bussBeans.getSim_score() + "分");
        // Distance formatting is left to MyApplication.showDis.
        t_km.setText(MyApplication.getIns().showDis(bussBeans.getDistance()));

        t_detail.setText(bussBeans.getSim_purchase_notice());
        t_detail2.setText(bussBeans.getSim_warm_tip());
        t_detail3.setText(bussBeans.getSim_use_tip());
        t_des2.setText(bussBeans.getSim_desc());

        t_name2.setText(bussBeans.getSim_name());
        t_count2.setText("库存：" + bussBeans.getSim_product_count());
        t_count.setText("已售：" + bussBeans.getSim_sale_count());
        t_pingcount.setText(bussBeans.getIct_count() + "条评价");

        t_price_now.setText("￥" + bussBeans.getSim_target_price());
        t_price_before.setText("原价：" + bussBeans.getSim_source_price() + "元");
        t_price_se.setText("服务费：" + bussBeans.getSim_service_charge() + "元");
        t_save.setOnClickListener(this);
        // Second pass over comments; its rows are appended after those added in onCreateView.
        if (bussBeans.getIct_item().size() > 0) {
            initPings(inflater, bussBeans);
        }
    }

}
