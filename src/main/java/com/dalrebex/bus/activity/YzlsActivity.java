/*
 * Shows one YzlsFragment in the container of the shared comment layout. onCreate sets the layout,
 * runs the base setup and then attaches the fragment, whose callback adds no handling of its own.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.YzlsFragment;

public class YzlsActivity extends BaseActivity {

    private YzlsFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutId(R.layout.base_comment_layout);
		super.onCreate(savedInstanceState);
		showSettingFragment();
	}

	public void showSettingFragment(){
		// Finding the tag means the manager restored the fragment after recreation, so nothing is
		// added and the field stays null.
		if (getSupportFragmentManager().findFragmentByTag(YzlsFragment.class.getName())==null) {
			fragment=new YzlsFragment();
			fragment.setFragmentCallBack(new OnFragmentCallBack() {
				public void onClick(Fragment fragment,int viewId,FragmentMessage message) {
					super.onClick(fragment,viewId,message);

				}
			});
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, YzlsFragment.class.getName()).commitAllowingStateLoss();
		}
	}
}
