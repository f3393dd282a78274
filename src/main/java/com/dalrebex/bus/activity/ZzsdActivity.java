/*
 * Hosts one ZzsdFragment, handing it the "data" extra of the starting intent as its Sid_id, and
 * passes every activity result on to that fragment.
 */
package com.dalrebex.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.ZzsdFragment;

public class ZzsdActivity extends BaseActivity {

    private ZzsdFragment fragment;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutId(R.layout.base_comment_layout);
		super.onCreate(savedInstanceState);
		// If the intent has no "data" extra, null is passed on as Sid_id. XmglActivity starts this
		// activity without one.
		showSettingFragment(getIntent().getStringExtra("data"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After recreation the restored fragment is found by tag and this field stays null, so
		// results are then not forwarded.
		if (fragment!=null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void showSettingFragment(String Sid_id){
		if (getSupportFragmentManager().findFragmentByTag(ZzsdFragment.class.getName())==null) {
			fragment=new ZzsdFragment();
			fragment.setSid_id(Sid_id);
			fragment.setFragmentCallBack(new OnFragmentCallBack() {
				public void onClick(Fragment fragment,int viewId,FragmentMessage message) {
					super.onClick(fragment,viewId,message);

				}
			});
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, ZzsdFragment.class.getName()).commitAllowingStateLoss();
		}
	}
}
