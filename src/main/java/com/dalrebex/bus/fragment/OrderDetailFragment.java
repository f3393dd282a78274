/*
 * Shows one order and lets the user mark it as consumed. The caller sets the consumer code and
 * order id through the setters before the view is created, because onCreateView sends a groom_find
 * request built from them. On success the response is parsed into orderBean and showDetail fills
 * the views. The action button then sends an update with status "4", and a successful update sets
 * the activity result, shows a toast and closes the activity.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c.util.StringUtil;
import com.c.util.ToastUtil;
import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.OrderBean;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.util.ImageLoadUitl;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.UserCenter;

public class OrderDetailFragment extends BaseHttpFragment implements View.OnClickListener {

    /**
     * Bound once in onCreateView; showDetail writes their text.
     */
    TextView t_name, t_time, t_price, t_no, t_phone, t_time3, t_service, t_name3, t_count, t_count2,
            t_name2 ,t_address,t_km;
    ImageView img_call, img;
    TextView  t_price3;
    TextView next;
    LinearLayout bggood;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.pay_orderdetail);
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setImmerseLayout(true);
        // "next" stays GONE until showDetail runs, so it cannot be clicked before orderBean
        // exists; changeOrder depends on that.
        next = (TextView) v.findViewById(R.id.next);
        next.setVisibility(View.GONE);
        bggood = (LinearLayout) v.findViewById(R.id.bggood);
        initMiddleTitle("订单详情");
        initBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        next.setOnClickListener(this);

        t_count = (TextView) v.findViewById(R.id.t_count);

        t_name2 = (TextView) v.findViewById(R.id.t_name2);
        t_address = (TextView) v.findViewById(R.id.t_address);
        t_km = (TextView) v.findViewById(R.id.t_km);

        t_name = (TextView) v.findViewById(R.id.t_name);
        img = (ImageView) v.findViewById(R.id.img);
        t_price = (TextView) v.findViewById(R.id.t_price);
        t_service = (TextView) v.findViewById(R.id.t_service);
        t_time = (TextView) v.findViewById(R.id.t_time);

        t_name3 = (TextView) v.findViewById(R.id.t_name3);
        t_no = (TextView) v.findViewById(R.id.t_no);
        t_phone = (TextView) v.findViewById(R.id.t_phone);
        t_time3 = (TextView) v.findViewById(R.id.t_time3);
        t_count = (TextView) v.findViewById(R.id.t_count);
        t_price3 = (TextView) v.findViewById(R.id.t_price3);
        // The lookup is sent here, once per view creation, so setSor_consumer_code and setSor_id
        // must be called before the view is created; calling them later does not resend it.
        getOrderDetail(sor_consumer_code);
        return v;
    }

    /**
     * Starts as an empty string. It is sent as is in the lookup, and an empty value also hides the
     * consumer-code line in showDetail.
     */
    String sor_consumer_code = "";

    public String getSor_consumer_code() {
        return sor_consumer_code;
    }

    public void setSor_consumer_code(String sor_consumer_code) {
        this.sor_consumer_code = sor_consumer_code;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The action button is the only view registered with this listener.
            case R.id.next:
                changeOrder();
                break;


        }
    }

    /**
     * Sends status "4" for the loaded order. This relies on orderBean having been set by a
     * successful groom_find.
     */
    private void changeOrder() {
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.update);
        // The order id comes from the parsed response, not from the sor_id field.
        mtParams.addData("sor_id", orderBean.getSor_id());
        mtParams.addData("sor_order_status", "4");
        mtParams.addData("dsp_customer_id", UserCenter.getUserId());
        httpReq(false, mtParams);
    }

    private void getOrderDetail(String code) {
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.groom_find);
        mtParams.addData("sor_consumer_code", code);
        // The sor_id field is sent next to the consumer code; the order number and product code go
        // out as empty strings.
        mtParams.addData("sor_id", sor_id);
        mtParams.addData("sor_order_no", "");
        mtParams.addData("sor_produce_code", "");
        mtParams.addData("sor_shop_id", UserCenter.getDspId());
        httpReq(false, mtParams);
    }

    /**
     * Starts as an empty string and is sent as is when no id was set.
     */
    String sor_id = "";

    public String getSor_id() {
        return sor_id;
    }

    public void setSor_id(String sor_id) {
        this.sor_id = sor_id;
    }

    public void onPayFaild(String resultStatus, int i) {
    }

    @Override
    public void onSuccess(MeiTuanRequestParams mtParams, ResultBody resultBody) {
        super.onSuccess(mtParams, resultBody);
        // Both requests share this callback, so the biz key of the params picks the branch; any
        // other key gets only the superclass handling.
        if (mtParams.getBiz().equals(HttpURL.BIZ.groom_find)) {
            // The data part of the result is turned back into a JSON string and parsed into
            // OrderBean. The field is assigned before runUi, so changeOrder can read it later.
            orderBean = ParseUtil.getIns().parseFromJson(resultBody.getData().toString(), OrderBean.class);
            runUi(new Runnable() {

                @Override
                public void run() {
                    showDetail(orderBean);
                }
            });
        } else if (mtParams.getBiz().equals(HttpURL.BIZ.update)) {
            // The result code 12321 is set before the activity finishes, so the launching activity
            // receives it.
            getActivity().setResult(12321);
            runUi(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showToastCenter(getActivity(), "消费成功");
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Null until a groom_find response has been parsed. changeOrder and showDetail read it.
     */
    OrderBean orderBean;

    private void showDetail(OrderBean orderBean) {
        ImageLoadUitl.bind(img, orderBean.getSim_photo(), R.drawable.lusuo);
        t_name3.setText(orderBean.getSim_name());
        t_phone.setText("购买手机号：" + orderBean.getSor_moblie());
        t_time3.setText("付款时间：" + orderBean.getSor_datetime());
        t_count.setText("数量：" + orderBean.getSoi_number());
        t_price3.setText("总价：" + orderBean.getSor_price());
        t_name.setText(orderBean.getSim_name());
        t_time.setText(orderBean.getSor_datetime());
        // Both price views use getSor_price; this one gets a currency sign, and t_price3 gets the
        // total prefix.
        t_price.setText("￥" + orderBean.getSor_price());
        t_service.setText("含服务费：" + orderBean.getSim_service_charge() + "元");
        // The consumer-code line follows the field set by the caller, not the response: "" hides
        // it, and any non-empty code is shown after its prefix.
        if (!StringUtil.isStringEmpty(sor_consumer_code)) {
            t_no.setText(("消费码：" + sor_consumer_code));
            t_no.setVisibility(View.VISIBLE);
        } else {
            t_no.setText("");
            t_no.setVisibility(View.GONE);
        }
        // Status "3" is the only value that leaves the button enabled with the consume label. Any
        // other status, including the "4" that changeOrder sends, shows it disabled with the used
        // label. Both branches make the button visible.
        if (orderBean.getSor_order_status().equals("3")) {
            next.setVisibility(View.VISIBLE);
            next.setEnabled(true);
            next.setText("消费");
        } else {
            next.setVisibility(View.VISIBLE);
            next.setEnabled(false);
            next.setText("已使用");
        }
        t_name2.setText(orderBean.getSim_name());
    }

}
