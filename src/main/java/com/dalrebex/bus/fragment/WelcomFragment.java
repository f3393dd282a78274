/*
 * Shows a full-screen welcome screen whose login and register buttons pass their view id and an
 * empty FragmentMessage to fragmentCallBack, which does the navigating. The activity window is
 * made full screen before the layout is inflated and returned to normal in onDestroy.
 */
package com.dalrebex.bus.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dalrebex.bus.BaseHttpFragment;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;

public class WelcomFragment extends BaseHttpFragment implements View.OnClickListener{

	Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setFullScreen(getActivity());
		setLayoutId(R.layout.weilcom);
		View v = super.onCreateView(inflater, container, savedInstanceState);
		v.findViewById(R.id.t_login).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentCallBack.onClick(WelcomFragment.this, R.id.t_login,
						new FragmentMessage());

			}
		});
		v.findViewById(R.id.t_regist).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentCallBack.onClick(WelcomFragment.this, R.id.t_regist,
						new FragmentMessage());

			}
		});

		return v;
	}

	@Override
	public void onDestroy() {
		// The flag belongs to the activity window, which outlives this fragment, so it is cleared
		// here while the fragment is still attached and getActivity still returns the window's
		// owner.
		cancelFullScreen(getActivity());
		super.onDestroy();
	}

	/** 设置全屏 */
	public void setFullScreen(Activity activity) {
		activity.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 取消全屏设置
	 */
	public void cancelFullScreen(Activity activity) {
		activity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onClick(View v) {
	}
}
