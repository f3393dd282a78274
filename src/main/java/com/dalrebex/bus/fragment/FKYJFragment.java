/*
 * Lets the user submit feedback text. The right-title 提交 button reads the edit box, and saveDetail
 * rejects empty text with a toast or else sends a feedbackcreate request with the user id. On
 * success the host is told through fragmentCallBack with code 0 and no message, and the fragment
 * pops itself off the back stack.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.c.util.StringUtil;
import com.c.util.ToastUtil;
import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.util.UserCenter;

public class FKYJFragment extends BaseHttpFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.layout_gg);
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setImmerseLayout(true);
        initMiddleTitle("反馈意见");
        initBack(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getFragmentManager().popBackStack();
            }
        });
        // The field is final so the submit listener can read its text at the moment of the tap
        // rather than at creation.
        final EditText content = (EditText) v.findViewById(R.id.editText1);
        initRightTitle(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                saveDetail(content.getText().toString());
            }
        }, "提交");
        return v;
    }

    private void saveDetail(String s) {
        if (StringUtil.isStringEmpty(s)) {
            ToastUtil.showToastCenter(getActivity(), "反馈内容不能为空!");
            return;
        }
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.feedbackcreate);
        mtParams.addData("dfk_customer_id", UserCenter.getUserId());
        mtParams.addData("dfk_content", s);
        httpReq(true, mtParams);
    }

    @Override
    public void onSuccess(MeiTuanRequestParams mtParams, ResultBody resultBody) {
        super.onSuccess(mtParams, resultBody);
        // No biz check is made here because feedbackcreate is the only request this fragment
        // sends, so any success reply belongs to the submitted feedback.
        fragmentCallBack.onClick(this, 0, null);
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }
}
