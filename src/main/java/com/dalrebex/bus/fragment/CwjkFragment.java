/*
 * Shows the current user's settlement summary. On view creation it sends one fundsaccount_find
 * request keyed by the user id, and onSuccess fills the amount, time and bank-card count labels
 * from the reply on the UI thread. Two values from that reply, dfa_total and next_time, are also
 * kept in fields so the history row can pass them on to FKJlActivity. The card row opens
 * YHKActivity and the pay row opens a one-option choice dialog.
 */
package com.dalrebex.bus.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.util.StringUtil;
import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.activity.FKJlActivity;
import com.dalrebex.bus.activity.YHKActivity;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.util.UserCenter;

public class CwjkFragment extends BaseHttpFragment implements View.OnClickListener {

    TextView t_yestody, t_ziti;
    TextView t_yestody_time, t_ziti_time, t_pay_time;
    /**
     * dfa_total and next_time are set only in onSuccess. Until the first reply arrives both are
     * null, so a tap on the history row before then passes null extras.
     */
    String dfa_total;

    String next_time;
    TextView t_count;
    RelativeLayout t_his, t_pay, t_yhk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id has to be set before super.onCreateView, which returns the view that all
        // the findViewById lookups below run against.
        setLayoutId(R.layout.layout_cwjs);
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setImmerseLayout(true);
        t_yestody = (TextView) v.findViewById(R.id.t_yestody);
        t_yestody_time = (TextView) v.findViewById(R.id.t_yestody_time);
        t_ziti = (TextView) v.findViewById(R.id.t_ziti);
        t_ziti_time = (TextView) v.findViewById(R.id.t_ziti_time);
        t_pay_time = (TextView) v.findViewById(R.id.t_pay_time);
        t_count = (TextView) v.findViewById(R.id.t_count);
        t_his = (RelativeLayout) v.findViewById(R.id.t_his);
        t_pay = (RelativeLayout) v.findViewById(R.id.t_pay);
        t_yhk = (RelativeLayout) v.findViewById(R.id.t_yhk);
        t_pay.setOnClickListener(this);
        t_yhk.setOnClickListener(this);
        t_his.setOnClickListener(this);
        initMiddleTitle("财务结算");
        initBack(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
        // The figures are requested once per view creation; nothing else in this class sends the
        // request again.
        getyestody();
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_his:
                Intent ind = new Intent(getActivity(), FKJlActivity.class);
                // The values travel under the keys data1 and data2, so the receiving activity has
                // to read those same keys.
                ind.putExtra("data1", dfa_total);
                ind.putExtra("data2", next_time);
                startActivity(ind);
                break;
            case R.id.t_yhk:
                startActivity(new Intent(getActivity(), YHKActivity.class));
                break;
            case R.id.t_pay:
                showDialogChoice(new String[] {
                    "7天自提结合4周自动付款"
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
                break;
        }
    }

    @Override
    public void onSuccess(MeiTuanRequestParams mtParams, ResultBody resultBody) {
        super.onSuccess(mtParams, resultBody);
        // Replies for any other biz value get only the base-class handling.
        if (mtParams.getBiz().equals(HttpURL.BIZ.fundsaccount_find)) {

            // Every field is read with optString, so a missing key arrives as an empty string
            // rather than as a failure, and the empty checks below cover that case.
            dfa_total = resultBody.getData().optString("dfa_total");
            final String dfa_day = resultBody.getData().optString("dfa_day");
            final String dfa_modify_time = resultBody.getData().optString("dfa_modify_time");
            final String bankCount = resultBody.getData().optString("bankCount");
            final String dcf_modify_time = resultBody.getData().optString("dcf_modify_time");
            next_time = resultBody.getData().optString("next_time");
            // runUi hands the label updates to the UI thread; the values are captured in final
            // locals so the Runnable can use them.
            runUi(new Runnable() {

                @Override
                public void run() {
                    t_count.setText(bankCount + "张");
                    // An empty daily amount is shown as ￥0.00 rather than as a bare currency sign.
                    // For example, "" gives ￥0.00 and "12.50" gives ￥12.50.
                    if (StringUtil.isStringEmpty(dfa_day))
                        t_yestody.setText("￥0.00");
                    else
                        t_yestody.setText("￥" + dfa_day);

                    if (StringUtil.isStringEmpty(dfa_modify_time))
                        t_yestody_time.setText("");
                    else
                        t_yestody_time.setText("上线时间：" + dfa_modify_time);

                    if (StringUtil.isStringEmpty(dfa_total))
                        t_ziti.setText("￥0.00");
                    else
                        t_ziti.setText("￥" + dfa_total);
                    // These two values are printed without an empty check, so a missing value
                    // leaves just the label text.
                    t_ziti_time.setText("下次自提时间：" + next_time);
                    t_pay_time.setText("上次付款时间：" + dcf_modify_time);
                }
            });

        }
    }

    public void getyestody() {
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.fundsaccount_find);
        mtParams.addData("dfa_distributor_id", UserCenter.getUserId());
        httpReq(true, mtParams);
    }
}
