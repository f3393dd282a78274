/*
 * Logs a user in with name and password, then chains three requests before telling the host. The
 * password login returns the customer id. A detail lookup with that id loads the user record,
 * which is saved in UserCenter. A session request then binds the account to this device. Only
 * after the session reply does the code queue the push alias for the user id and notify the host
 * with the login button's id. The button is enabled only while both fields have text, and any
 * failed request clears the saved user.
 */
package com.dalrebex.bus.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.c.util.KeyBoardUtil;
import com.c.util.StringUtil;
import com.example.jpushdemo.ExampleUtil;
import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.MyApplication;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.bean.UsrBean;
import com.dalrebex.bus.util.ParseUtil;
import com.dalrebex.bus.util.SPUtils;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.ActionSheet.MenuItemClickListener;

import java.util.Set;

public class LoginFragment extends BaseHttpFragment implements
		OnClickListener, TextWatcher {
    /**
     * Message code for setting the push alias, used both for the first try and for the delayed
     * retry.
     */
    private static final int MSG_SET_ALIAS = 1001;
	private TextView loginin, forget, regit;

	private EditText name, password;

	public LoginFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setLayoutId(R.layout.login);
		View v = super.onCreateView(inflater, container, savedInstanceState);
		initProgressView(getActivity(), v, inflater, R.id.container);
		setImmerseLayout(true);
		initTitle(getResources().getString(R.string.login));
		initBack(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();

			}
		});
		loginin = (TextView) v.findViewById(R.id.loginin);
		name = (EditText) v.findViewById(R.id.name);
		password = (EditText) v.findViewById(R.id.password);
		name.addTextChangedListener(this);
		password.addTextChangedListener(this);
		regit = (TextView) v.findViewById(R.id.regit);
		forget = (TextView) v.findViewById(R.id.foget);

		regit.setOnClickListener(this);
		forget.setOnClickListener(this);
		loginin.setOnClickListener(this);

		// Sets the first button state before any text change fires, using the same rule as
		// afterTextChanged.
		if (isEmpty()) {
			loginin.setEnabled(false);
		} else {
			loginin.setEnabled(true);
		}
		// If both fields already hold text at this point, the login starts without a tap.
		perfor();

		return v;
	}

	public boolean isEmpty() {

		return StringUtil.isStringEmpty(name.getText().toString())
				|| StringUtil.isStringEmpty(password.getText().toString());
	}

	@Override
	public void onPause() {
		super.onPause();
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void login(boolean showLoading) {
		MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
				HttpURL.BIZ.password_login);
		// The typed name rides along on the request, so onSuccess can store it as the user's name
		// once the server accepts the login.
		mtParams.setMsg(name.getText().toString());
		mtParams.addData("userName", name.getText().toString());
		mtParams.addData("passWord", password.getText().toString());
		httpReq(true, mtParams);
	}

	private void getDetail(boolean showLoading, String dsp_customer_id) {
		MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
				HttpURL.BIZ.disFind);
		mtParams.addData("dsp_customer_id", dsp_customer_id);
		httpReq(false, mtParams);
	}

	@Override
	public void onFailed(MeiTuanRequestParams mtParams,
			final ResultBody resultBody) {
		super.onFailed(mtParams, resultBody);
		if (mtParams.getBiz().equals(HttpURL.BIZ.password_login)) {
			UserCenter.removeUser();

		} else {
			UserCenter.removeUser();
		}
	}

	@Override
	public void onSuccess(final MeiTuanRequestParams mtParams,
			final ResultBody resultBody) {
		super.onSuccess(mtParams, resultBody);

		if (mtParams.getBiz().equals(HttpURL.BIZ.password_login)) {
			// The server's cdr_id becomes the customer id; it is saved in preferences and passed
			// on to the detail lookup.
			final String dsp_customer_id = resultBody.getData()
					.optString("cdr_id");
			SPUtils.put(MyApplication.getIns(), "dsp_customer_id",
					dsp_customer_id);
			UserCenter.setCcr_name(mtParams.getMsg());
			getDetail(true, dsp_customer_id);
		} else if (mtParams.getBiz().equals(HttpURL.BIZ.disFind)) {

			// Only the first entry of the reply's items array is used as the user record.
			UsrBean usrBean = ParseUtil.getIns().parseFromJson(
					resultBody.getData().optJSONArray("items").optJSONObject(0)
							.toString(), UsrBean.class);
			
			
			UserCenter.saveUser(usrBean);
			runUi(new Runnable() {

				@Override
				public void run() {
					// The session bind reads the id back from UserCenter, so it must run after
					// saveUser above.
					loginBind(true, UserCenter.getUserId());
				}
			});

		} else if (mtParams.getBiz()
				.equals(HttpURL.BIZ.session_control_create)) {
			runUi(new Runnable() {

				@Override
				public void run() {
					String userId = UserCenter.getUserId();
					// The alias is set through mHandler so that the retry in mAliasCallback can
					// reuse the same message code.
					mHandler.sendMessage(
							mHandler.obtainMessage(MSG_SET_ALIAS, userId));

					FragmentMessage ms = new FragmentMessage();
					// The host learns of a completed login through R.id.loginin with an empty
					// message.
					fragmentCallBack.onClick(LoginFragment.this,
							R.id.loginin, ms);
				}
			});

		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loginin:

			KeyBoardUtil.hideSoftKeyboard(name);
			login(true);

			break;
		case R.id.regit:
			showActionSheet(new String[] {"工作时间：每天9：00-17：00",
					"呼叫 400-555-0100" },new MenuItemClickListener() {
				
				@Override
				public void onItemClick(int itemPosition) {
					Intent intentcall = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:400-555-0100"));
					startActivity(intentcall);
					
				}
			});
			break;
		case R.id.foget:
			// Forgot-password is left to the host, with the view id as the code and no message.
			getFragmentCallBack().onClick(this, R.id.foget, null);

			break;

		}

	}

	/**
	 * The argument is ignored; this only repeats the auto-login check.
	 */
	public void persorLogin(String object) {
		this.perfor();
	}

	private void loginBind(boolean showLoading, String ccr_id) {
		MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
				HttpURL.BIZ.session_control_create);
		mtParams.addData("ccr_id", ccr_id);
		// Both type fields are sent as the constant "0".
		mtParams.addData("user_type", "0");
		mtParams.addData("scl_device_type", "0");
		// The device id from the push helper identifies this device in the session record.
		String deviceId = ExampleUtil.getDeviceId(getActivity());
		mtParams.addData("scl_device_code", deviceId);
		httpReq(true, mtParams);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	private void perfor() {
		if (!isEmpty()) {
			loginin.performClick();
		}
	}
	/**
	 * Handles MSG_SET_ALIAS by passing the user id in msg.obj to the push library, with no tags
	 * and mAliasCallback for the result.
	 */
	private final Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(MyApplication.getIns(),(String) msg.obj, null, mAliasCallback);
				break;

			default:
				break;
			}
		}
	}; 
	/**
	 * Codes other than 0 and 6002 are ignored, so the alias is not retried for them.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				break;

			case 6002:
				// retry setting the alias after a minute while the network is up
				if (ExampleUtil.isConnected(MyApplication.getIns())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				}
				break;

			default:
				break;
			}

		}
	};
	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit of either field, keeping the button state in step with isEmpty.
		if (isEmpty()) {
			loginin.setEnabled(false);
		} else {
			loginin.setEnabled(true);
		}

	}

}
