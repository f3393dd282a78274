/*
 * Collects a phone number, an SMS code and a password entered twice. Text watchers keep the submit
 * button enabled only while phone and code are non-empty. They keep the code button enabled only
 * while the phone passes PhoneUtils.isMobile. Requesting a code sends GET_SMS_CODE, and only a
 * successful reply starts a 60-second countdown driven by a Timer whose ticks are posted to the
 * handler. Submitting validates the fields and hands them, written into the injected TypeBean, to
 * fragmentCallBack, while reqlogin sends a new_password request and pops the back stack when it
 * succeeds.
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
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.bean.TypeBean;
import com.dalrebex.bus.util.PhoneUtils;

import java.text.DecimalFormat;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class RregistFragment extends BaseHttpFragment implements View.OnClickListener,
        TextWatcher {

    private TextView next;
    EditText code, phone, pass2, pass1;
    TextView getCode;
    DecimalFormat formatter = new DecimalFormat("000000");
    Random random = new Random();
    /**
     * Non-null only while a countdown runs; cancleTime cancels it and sets it back to null.
     */
    Timer timer;
    /**
     * Seconds left in the countdown. startTime resets it to 60, and each tick lowers it by one.
     */
    int count = 60;

    String title;
    /**
     * Must be set through setTypeBean before the submit button is clicked, because onClick writes
     * the form values into it.
     */
    TypeBean typeBean;

    public TypeBean getTypeBean() {
        return typeBean;
    }

    public void setTypeBean(TypeBean typeBean) {
        this.typeBean = typeBean;
    }

    /**
     * The password fields are not part of this check; they are validated only on submit.
     */
    public boolean isempty() {
        return StringUtil.isStringEmpty(phone.getText().toString()) || StringUtil
                        .isStringEmpty(code.getText().toString());
    }

    protected void checkEmpty() {
        if (isempty()) {
            next.setEnabled(false);
        } else {
            next.setEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.regist);
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setImmerseLayout(true);
        initBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        initTitle("注册");
        initProgressView(getActivity(), v, inflater, R.id.container);
        getCode = (TextView) v.findViewById(R.id.getCode);
        pass1 = (EditText) v.findViewById(R.id.pass1);
        pass2 = (EditText) v.findViewById(R.id.pass2);
        code = (EditText) v.findViewById(R.id.code);
        phone = (EditText) v.findViewById(R.id.phone);
        // The code field has this fragment as its watcher, so edits to it re-run only checkEmpty,
        // while phone edits re-run both checks.
        code.setEnabled(true);
        code.addTextChangedListener(this);
        phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEmpty();
                checkphone();
            }
        });
        getCode.setOnClickListener(this);
        next = (TextView) v.findViewById(R.id.next);
        next.setOnClickListener(this);

        // Run once here so both buttons start in the right state for the empty form, before any
        // text is typed.
        checkEmpty();
        checkphone();

        return v;

    }

    /**
     * The code button is enabled only for a non-empty phone that PhoneUtils.isMobile accepts, and
     * its text color changes with its enabled state.
     */
    private void checkphone() {
        if (StringUtil.isStringEmpty(phone.getText().toString())
                || !PhoneUtils.isMobile(phone.getText().toString())) {
            getCode.setTextColor(getResources().getColor(R.color.set_text));
            getCode.setEnabled(false);
        } else {
            getCode.setEnabled(true);
            getCode.setTextColor(getResources().getColor(
                    R.color.bg_red_unselect2));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the timer, so it posts no further ticks after the fragment is
        // destroyed.
        cancleTime();
    }

    /**
     * Besides stopping the timer, this restores the code button: checkphone re-enables it if the
     * phone is still valid, and the label returns to the request text.
     */
    public void cancleTime() {
        checkphone();
        getCode.setText("获取验证码");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startTime() {
        // Cancelling first means that a second successful request does not leave two timers
        // ticking.
        cancleTime();
        if (timer == null) {
            timer = new Timer();
        }
        count = 60;
        // The first tick runs at once and later ticks every 1000 ms on the timer's own thread.
        // Each tick posts its work to handler, so the views are changed on that handler's thread.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getCode.setEnabled(false);
                        getCode.setTextColor(getResources().getColor(
                                R.color.set_text));
                        // The label shows the value before the decrement. The first tick shows 60,
                        // and the tick that shows 1 drops count to 0 and calls cancleTime, so 60
                        // labels appear over about a minute.
                        getCode.setText(count + "秒后重发");
                        count--;
                        if (count <= 0) {
                            cancleTime();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode:
                // Empty and malformed numbers get separate toasts; checkphone normally keeps the
                // button disabled in both cases anyway.
                if (StringUtil.isStringEmpty(phone.getText().toString())) {
                    ToastUtil.showToastCenter(getActivity(), "手机号码不能为空");
                    return;
                }

                if (PhoneUtils.isMobile(phone.getText().toString())) {
                    // The countdown does not start here; onSuccess starts it once the GET_SMS_CODE
                    // request succeeds.
                    getCode(true);
                } else {
                    ToastUtil.showToastCenter(getActivity(), "请输入正确手机号码");
                }
                break;
            case R.id.next:
                // Checks run in order: code, phone, first password, second password, then
                // equality. The first failure shows a toast and returns.
                if (StringUtil.isStringEmpty(code.getText().toString())) {
                    ToastUtil.showToastCenter(getActivity(), "验证码不能为空");
                    return;
                }
                if (StringUtil.isStringEmpty(phone.getText().toString())) {
                    ToastUtil.showToastCenter(getActivity(), "手机号不能为空");
                    return;
                }
                if (StringUtil.isStringEmpty(pass1.getText().toString())) {
                    ToastUtil.showToastCenter(getActivity(), "新密码不能为空");
                    return;
                }
                if (StringUtil.isStringEmpty(pass2.getText().toString())) {
                    ToastUtil.showToastCenter(getActivity(), "新密码不能为空");
                    return;
                }
                if (!pass1.getText().toString().equals(pass2.getText().toString())) {
                    ToastUtil.showToastCenter(getActivity(), "两次密码输入不一致");
                    return;
                }
                FragmentMessage message = new FragmentMessage();
                typeBean.setCode(code.getText().toString());
                typeBean.setPhone(phone.getText().toString());
                // The phone number is stored as both the phone and the username.
                typeBean.setUsername(phone.getText().toString());
                typeBean.setPassword(pass1.getText().toString());

                message.setObj1(typeBean);
                // This fragment sends no registration request itself; the callback's owner
                // receives the filled TypeBean as obj1.
                fragmentCallBack.onClick(this, R.id.next, message);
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

    /**
     * Runs the same validation as submit but puts only the SMS code into the message's msg. It
     * notifies the callback and then sends a new_password request with the phone as username.
     * Sending pass2 is equivalent to sending pass1, because the two were just checked equal.
     */
    public void reqlogin(boolean showDialog) {
        if (StringUtil.isStringEmpty(code.getText().toString())) {
            ToastUtil.showToastCenter(getActivity(), "验证码不能为空");
            return;
        }
        if (StringUtil.isStringEmpty(phone.getText().toString())) {
            ToastUtil.showToastCenter(getActivity(), "手机号不能为空");
            return;
        }
        if (StringUtil.isStringEmpty(pass1.getText().toString())) {
            ToastUtil.showToastCenter(getActivity(), "新密码不能为空");
            return;
        }
        if (StringUtil.isStringEmpty(pass2.getText().toString())) {
            ToastUtil.showToastCenter(getActivity(), "新密码不能为空");
            return;
        }
        if (!pass1.getText().toString().equals(pass2.getText().toString())) {
            ToastUtil.showToastCenter(getActivity(), "两次密码输入不一致");
            return;
        }
        FragmentMessage message = new FragmentMessage();
        message.setMsg(code.getText().toString());
        fragmentCallBack.onClick(this, R.id.next, message);
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.new_password);
        mtParams.addData("ccr_username", phone.getText().toString());
        mtParams.addData("smsCode", code.getText().toString());
        mtParams.addData("new_password", pass2.getText().toString());
        httpReq(true, mtParams);
    }

    private void getCode(boolean showDialog) {
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.GET_SMS_CODE);
        mtParams.addData("mobile", phone.getText().toString());
        httpReq(true, mtParams);
    }

    @Override
    public void onSuccess(MeiTuanRequestParams mtParams, ResultBody resultBody) {
        super.onSuccess(mtParams, resultBody);
        // Both requests share this callback, so the biz key of the params decides which branch
        // runs.
        if (mtParams.getBiz().equals(HttpURL.BIZ.new_password)) {
            runUi(new Runnable() {

                @Override
                public void run() {
                    // After a successful new_password request the fragment returns to the previous
                    // back-stack entry.
                    getFragmentManager().popBackStack();
                }
            });
        } else if (mtParams.getBiz().equals(HttpURL.BIZ.GET_SMS_CODE)) {
            runUi(new Runnable() {

                @Override
                public void run() {
                    startTime();
                }
            });

        }
    }

    /**
     * Only stores the string in title; onCreateView sets its own fixed title text.
     */
    public void settitle(String string) {
        title = string;
    }

}
