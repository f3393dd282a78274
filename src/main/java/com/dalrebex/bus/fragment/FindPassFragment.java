/*
 * Resets a password by SMS code. The user enters a phone number, requests a code, and then enters
 * the code and the new password twice. The get-code button is enabled only for a non-empty number
 * that PhoneUtils.isMobile accepts, and a successful GET_SMS_CODE reply starts a 60-second
 * countdown on a Timer whose ticks are posted to handler. The next button is enabled only while
 * both phone and code are filled. title must be set through settitle before the view is created,
 * because initTitle, the back button and the success handling all use it.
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

public class FindPassFragment extends BaseHttpFragment implements View.OnClickListener, TextWatcher {
    String title;
    DecimalFormat formatter = new DecimalFormat("000000");
    Random random = new Random();

    Timer timer;
    /**
     * Seconds left in the resend countdown. startTime resets it to 60, and each tick decrements it
     * by one.
     */
    int count = 60;
    private TextView next;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown timer so that no further ticks post UI work once the fragment is
        // destroyed.
        cancleTime();
    }

    /**
     * Ends a countdown. checkphone restores the button's enabled state and colour from the current
     * phone text, the label goes back to 获取验证码, and the timer is cancelled and set to null so that
     * startTime builds a fresh one.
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
        // Cancelling first drops any running countdown, so a second code request restarts at 60
        // instead of running two timers. It also leaves timer null, so a new Timer is always made.
        cancleTime();

        if (timer == null) timer = new Timer();
        count = 60;
        // The first tick runs at once and then every 1000 ms. The timer thread only posts to
        // handler, and all view changes happen inside the posted Runnable.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The button is disabled again on every tick because editing the phone
                        // field runs checkphone, which can re-enable it mid-countdown.
                        getCode.setEnabled(false);
                        getCode.setTextColor(getResources().getColor(R.color.set_text));
                        getCode.setText(String.valueOf(count) + "秒后重发");
                        count--;
                        // Trace: the first tick shows 60秒后重发 and leaves 59. The tick that shows
                        // 1秒后重发 leaves 0 and calls cancleTime, so the label counts from 60 down to
                        // 1.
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
                // The empty check comes first so that an empty number gets its own message before
                // isMobile is tried.
                if (StringUtil.isStringEmpty(phone.getText().toString())) {
                    ToastUtil.showToastCenter(getActivity(), "手机号码不能为空");
                    return;
                }
                if (PhoneUtils.isMobile(phone.getText().toString()))
                    getCode(true);
                else
                    ToastUtil.showToastCenter(getActivity(), "请输入正确手机号码");
                break;
            case R.id.next:
                reqlogin(true);
                break;
        }

    }

    public boolean isempty() {
        return StringUtil.isStringEmpty(phone.getText().toString())
            || StringUtil.isStringEmpty(code.getText().toString());
    }

    protected void checkEmpty() {
        if (isempty()) {
            next.setEnabled(false);
        } else {
            next.setEnabled(true);
        }
    }

    TypeBean typeBean;

    public TypeBean getTypeBean() {
        return typeBean;
    }

    public void setTypeBean(TypeBean typeBean) {
        this.typeBean = typeBean;
    }

    TextView getCode;
    EditText code, phone;
    EditText pass1, pass2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.findpas);
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setImmerseLayout(true);
        initBack(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // title decides how to leave: for 设置密码 the whole activity is finished, otherwise
                // only this fragment is popped.
                if (title.equals("设置密码")) {
                    getActivity().finish();
                } else {
                    getFragmentManager().popBackStack();
                }
            }
        });
        initTitle(title);
        this.initProgressView(getActivity(), v, inflater, R.id.container);
        getCode = (TextView) v.findViewById(R.id.getCode);
        pass1 = (EditText) v.findViewById(R.id.pass1);
        pass2 = (EditText) v.findViewById(R.id.pass2);
        code = (EditText) v.findViewById(R.id.code);
        phone = (EditText) v.findViewById(R.id.phone);
        // The code field uses this class's afterTextChanged, which only updates the next button.
        // The phone field's own watcher also runs checkphone, so only phone edits change the
        // get-code button.
        code.setEnabled(true);
        code.addTextChangedListener(this);
        phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                checkEmpty();
                checkphone();
            }
        });
        getCode.setOnClickListener(this);
        next = (TextView) v.findViewById(R.id.next);
        next.setOnClickListener(this);
        // Both checks run once at creation so that the buttons start in the state that the empty
        // fields call for.
        checkEmpty();
        checkphone();
        return v;
    }

    private void checkphone() {

        if (StringUtil.isStringEmpty(phone.getText().toString()) || !PhoneUtils.isMobile(phone.getText().toString())) {
            getCode.setTextColor(getResources().getColor(R.color.set_text));
            getCode.setEnabled(false);
        } else {
            getCode.setEnabled(true);
            getCode.setTextColor(getResources().getColor(R.color.bg_red_unselect2));

        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        checkEmpty();
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    /**
     * Fields are checked in a fixed order: code, phone, new password, repeated password, then
     * whether the two passwords match. The first failure shows a toast and stops. Only when all
     * checks pass is the code sent to the host under R.id.next and the new_password request made.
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
        mtParams.addData("mobile", phone.getText().toString());
        mtParams.addData("smsCode", code.getText().toString());
        mtParams.addData("new_password", pass1.getText().toString());
        mtParams.addData("again_password", pass2.getText().toString());
        httpReq(true, mtParams);
    }

    /**
     * Sends GET_SMS_CODE for the current phone text. The countdown starts only when the reply
     * succeeds, in onSuccess.
     */
    private void getCode(boolean b) {
        MeiTuanRequestParams mtParams = new MeiTuanRequestParams(HttpURL.BIZ.GET_SMS_CODE);
        mtParams.addData("mobile", phone.getText().toString());
        httpReq(true, mtParams);
    }

    @Override
    public void onSuccess(MeiTuanRequestParams mtParams, ResultBody resultBody) {
        super.onSuccess(mtParams, resultBody);
        if (mtParams.getBiz().equals(HttpURL.BIZ.new_password)) {

            runUi(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showToastCenter(getActivity(), "设置密码成功！");
                    if (title.equals("设置密码")) {
                        getActivity().finish();
                    } else {
                        getActivity().finish();
                        getFragmentManager().popBackStack();
                    }
                }
            });

            return;
        }

        // The countdown is tied to a successful reply, so a send that fails leaves the button as
        // checkphone last set it, ready for another try.
        if (mtParams.getBiz().equals(HttpURL.BIZ.GET_SMS_CODE)) {
            runUi(new Runnable() {

                @Override
                public void run() {
                    startTime();
                }
            });
            return;
        }
    }

    public void settitle(String string) {
        title = string;
    }

}
