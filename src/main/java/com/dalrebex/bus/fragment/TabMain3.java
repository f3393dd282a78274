/*
 * Builds the account tab, with a push-notification switch, the admin name, dial, share and
 * feedback shortcuts, an account screen and logout. The switch stores its state under "tz" in
 * SPUtils and resumes or stops JPush to match. Logout sends a session_control_remove request; its
 * success stops push and passes R.id.logout to fragmentCallBack, leaving the navigation to the
 * host. onResume rewrites the name label each time the tab returns, but only while a user is
 * logged in.
 */
package com.dalrebex.bus.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.c.util.SystemUtil;
import com.example.jpushdemo.ExampleUtil;
import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.HttpURL;
import com.dalrebex.bus.R;
import com.dalrebex.bus.activity.ChnageActivity;
import com.dalrebex.bus.activity.FKYJActivity;
import com.dalrebex.bus.bean.MeiTuanRequestParams;
import com.dalrebex.bus.bean.ResultBody;
import com.dalrebex.bus.util.SPUtils;
import com.dalrebex.bus.util.UserCenter;
import com.dalrebex.bus.view.RoundImageView;

import java.util.ArrayList;

public class TabMain3 extends BaseHttpFragment implements View.OnClickListener {


	RoundImageView img_head;
	TextView  t_name;
	int hei;
	CheckBox checkBox;
	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onCreateView, so t_name is already bound; when nobody is logged in
		// the label keeps its layout text.
		if (UserCenter.isLogin()) {
			t_name.setText("管理员账户"+UserCenter.getCcr_name());
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setLayoutId(R.layout.tab_main_layout3);
		SystemUtil.getWindowWidth(getActivity());
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		checkBox=(CheckBox)v.findViewById(R.id.checkBox);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SPUtils.put(getActivity(), "tz", isChecked);
				if (isChecked) {
					JPushInterface.resumePush(getActivity());
				} else {
					JPushInterface.stopPush(getActivity());
				}

			}

		});
		// The saved value (default true) is applied after the listener is registered.
		// onCheckedChanged therefore fires only when that value differs from the box's layout
		// state, and then re-applies the matching JPush call.
		checkBox.setChecked((Boolean)SPUtils.get(getActivity(), "tz", true));
		t_name=(TextView)v.findViewById(R.id.t_name);
	img_head=(RoundImageView)v.findViewById(R.id.img_head);
		setImmerseLayout(true, R.color.bg_top);
		v.findViewById(R.id.logout).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				loginunBind(true,UserCenter.getUserId());

			}
		});
		v.findViewById(R.id.layout_login).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), ChnageActivity.class));

			}
		});
		v.findViewById(R.id.r_item1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call, so no call permission is needed.
				Intent intentcall = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:400-000-0000"));
				startActivity(intentcall);

			}
		});

		v.findViewById(R.id.r_item2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intentcall = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:400-000-0000"));
				startActivity(intentcall);




			}
		});
		v.findViewById(R.id.r_item3).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ArrayList<Uri> list = new ArrayList<Uri>();
				Uri u = Uri.parse("android.resource://com.dalrebex.bus/raw/logo_108.png");
				list.add(u);
				shareMsg("分享", "分享","我发现一款好用app优选商城，快点击下载吧！http://admin.shopapp.example/download.html",
						null);


			}
		});
		v.findViewById(R.id.r_item4).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			startActivity(new Intent(getActivity(), FKYJActivity.class));


			}
		});
		v.findViewById(R.id.r_item5).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intentcall = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:400-000-0000"));
				startActivity(intentcall);


			}
		});


		return v;
	}
	@Override
	public void onFailed(MeiTuanRequestParams mtParams, ResultBody resultBody) {
		super.onFailed(mtParams, resultBody);
	}

	/**
	 * Only loginunBind issues a request from this fragment, so any success reaching here is the
	 * session removal.
	 */
	@Override
	public void onSuccess(final MeiTuanRequestParams mtParams, final ResultBody resultBody) {
		super.onSuccess(mtParams, resultBody);

		runUi(new Runnable() {

			@Override
			public void run() {

				// Push is stopped before control passes to the host, so the device stops receiving
				// messages for the account that just logged out.
				JPushInterface.stopPush(getActivity());
				fragmentCallBack.onClick(TabMain3.this, R.id.logout, null);

			}
		});
	}

	/**
	 * Sends the user id, a fixed user_type of "0" and this device's code from ExampleUtil. Unlike
	 * the list fragments, it passes true as httpReq's first argument.
	 */
	private void loginunBind(boolean b,String ccr_id) {
		MeiTuanRequestParams mtParams = new MeiTuanRequestParams(
				HttpURL.BIZ.session_control_remove);
		mtParams.addData("ccr_id", ccr_id);
		mtParams.addData("user_type", "0");
		String deviceId = ExampleUtil.getDeviceId(getActivity());
		mtParams.addData("scl_device_code",deviceId);
		httpReq(true, mtParams);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// In onCreateView, layout_login gets its own listener that opens ChnageActivity, which
		// replaces any other click listener on that view.
		case R.id.layout_login:
			loginunBind(true,UserCenter.getUserId());
			break;

		default:
			break;
		}
	}
}
