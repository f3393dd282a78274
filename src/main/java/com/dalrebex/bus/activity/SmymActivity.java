/*
 * Shows one SmyqFragment in the container of the shared comment layout. onCreate attaches it once,
 * with a callback that only passes clicks to the default handler.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.SmyqFragment;

public class SmymActivity extends BaseActivity {

    private SmyqFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutId(R.layout.base_comment_layout);
		super.onCreate(savedInstanceState);
		showSettingFragment();
	}

	public void showSettingFragment(){
		// Skipped when the manager has already restored the tagged fragment after recreation, so
		// no second copy is added on top of it.
		if (getSupportFragmentManager().findFragmentByTag(SmyqFragment.class.getName())==null) {
			fragment=new SmyqFragment();
			fragment.setFragmentCallBack(new OnFragmentCallBack() {
				public void onClick(Fragment fragment,int viewId,FragmentMessage message) {
					super.onClick(fragment,viewId,message);

				}
			});
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, SmyqFragment.class.getName()).commitAllowingStateLoss();
		}
	}
}
