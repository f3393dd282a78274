/*
 * Shows a change-password form with three fields and a next button that stays disabled until all
 * three hold text; the check runs again after every edit. Pressing next validates again and shows
 * a centred toast for the first rule that fails. If all pass, it sends the user id, the code
 * field's text as the current password, and the new password twice as a new_password3 request. On
 * success it shows a toast and finishes the activity on the UI thread.
 */
package com.dalrebex.bus.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.c.util.StringUtil;
import com.c.util.ToastUtil;
import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.bean.TypeBean;
import com.dalrebex.bus.util.UserCenter;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * 修改密码
 */

public class ChangePassFragment extends BaseHttpFragment implements View.OnClickListener, TextWatcher {
    EditText pass1;
    EditText code;
    EditText pass2;
    private TextView next;
    TypeBean typeBean;
    String title;

    DecimalFormat formatter = new DecimalFormat("000000");
    //  生成随机数
    Random random = new Random();


    public TypeBean getTypeBean() {
        return typeBean;
    }

    public void setTypeBean(TypeBean typeBean) {
        this.typeBean = typeBean;
    }

    /**
     * True when any of the three fields is empty by StringUtil.isStringEmpty; for example, pass1
     * and pass2 filled but code blank gives true.
     */
    public boolean isempty() {
        return StringUtil.isStringEmpty(pass1.getText().toString()) || StringUtil.isStringEmpty(code.getText().toString()) || StringUtil.isStringEmpty(pass2.getText().toString());
    }

    /**
     * Keeps next disabled while isempty is true; it runs once at creation and after each text
     * change in any of the three fields.
     */
    protected void checkEmpty() {
        if (isempty()) {
            next.setEnabled(false);
        } else {
            next.setEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.chanpas);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        setImmerseLayout(true);
        initBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        initTitle("修改密码");
        initProgressView(getActivity(), rootView, inflater, R.id.container);
        pass1 = (EditText) rootView.findViewById(R.id.pass1);
        pass2 = (EditText) rootView.findViewById(R.id.pass2);
        code = (EditText) rootView.findViewById(R.id.code);
        // Listeners are added only after all three fields are found, because checkEmpty reads
        // every one of them.
        code.setEnabled(true);
        code.addTextChangedListener(this);
        pass1.addTextChangedListener(this);
        pass2.addTextChangedListener(this);

        next = (TextView) rootView.findViewById(R.id.next);
        next.setOnClickListener(this);
        // Must come after next is assigned; it sets the button's starting state before any typing.
        checkEmpty();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // reqlogin checks the fields again and also compares the two new passwords, which
                // the button's enabled state does not cover.
                reqlogin(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        checkEmpty();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void reqlogin(boolean showDialog) {
        // Checks run in order: code, then pass1, then pass2, then equality, and only the first
        // failure is shown. For example, code filled, pass1 "abc" and pass2 "abd" give the
        // mismatch toast and send no request.
        if (StringUtil.isStringEmpty(code.getText().toString())) {
            ToastUtil.showToastCenter(getActivity(), "原密码不能为空");
            return;
        } else if (StringUtil.isStringEmpty(pass1.getText().toString())) {
            ToastUtil.showToastCenter(getActivity(), "新密码不能为空");
            return;
        } else if (StringUtil.isStringEmpty(pass2.getText().toString())) {
            ToastUtil.showToastCenter(getActivity(), "新密码不能为空");
            return;
        } else if (!(pass1.getText().toString().equals(pass2.getText().toString()))) {
            ToastUtil.showToastCenter(getActivity(), "两次密码输入不一致");
            return;
        }

        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.new_password3);
        // cdr_id is read from UserCenter.getUserId when the request is built. Both copies of the
        // new password are sent even though they were already compared.
        mtParams.addData("cdr_id", UserCenter.getUserId());
        mtParams.addData("password",code.getText().toString());
        mtParams.addData("new_password",pass1.getText().toString());
        mtParams.addData("again_password",pass2.getText().toString());
        httpReq(true, mtParams);
    }

    @Override
    public void onSuccess(MeiTuanRequestParams mtParams, ResultBody resultBody) {
        super.onSuccess(mtParams, resultBody);
        //修改成功
        if (mtParams.getBiz().equals(HttpURL.BIZ.new_password3)) {
            // runUi wraps the success work so the toast and finish run on the UI thread.
            runUi(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastCenter(getActivity(), "修改密码成功！");
                    // Finishing closes the whole activity rather than popping just this fragment.
                    getActivity().finish();
                }
            });
        }
    }

    public void settitle(String string) {
        title = string;
    }

}
