/*
 * Shows a single YHKFragment in the shared comment layout's container. onCreate attaches it once,
 * with a callback that only hands clicks to the default onClick.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.YHKFragment;

public class YHKActivity extends BaseActivity {

    private YHKFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutId(R.layout.base_comment_layout);
		super.onCreate(savedInstanceState);
		showSettingFragment();
	}

	public void showSettingFragment(){
		if (getSupportFragmentManager().findFragmentByTag(YHKFragment.class.getName())==null) {
			fragment=new YHKFragment();
			fragment.setFragmentCallBack(new OnFragmentCallBack() {
				public void onClick(Fragment fragment,int viewId,FragmentMessage message) {
					super.onClick(fragment,viewId,message);

				}
			});
			// replace drops whatever the container already holds. commitAllowingStateLoss does not
			// throw after state is saved, though the change may then be lost.
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, YHKFragment.class.getName()).commitAllowingStateLoss();
		}
	}
}
