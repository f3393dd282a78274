/*
 * Runs a three-step drill-down. XftjFragment fills the container first. A click there opens
 * DaytjFragment with the message text as soi_item_id, and a click in that one opens TimetjFragment
 * with the same id and the new message text as date. The first step replaces the container's
 * content, while the later steps are added on top with back-stack entries, so Back returns through
 * the steps.
 */
package com.dalrebex.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrebex.bus.BaseActivity;
import com.dalrebex.bus.R;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.DaytjFragment;
import com.dalrebex.bus.fragment.TimetjFragment;
import com.dalrebex.bus.fragment.XftjFragment;

public class XftjActivity extends BaseActivity {

    private XftjFragment fragment;
    DaytjFragment daytjFragment;
    TimetjFragment timetjFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutId(R.layout.base_comment_layout);
		super.onCreate(savedInstanceState);
		showSettingFragment();
	}
	public void showTFragment3(String soi_item_id,String date){
		// While a TimetjFragment is still in the manager, further calls do nothing, so a new date
		// is shown only after Back removes the current one.
		if (getSupportFragmentManager().findFragmentByTag(TimetjFragment.class.getName())==null) {
			timetjFragment=new TimetjFragment();
			timetjFragment.setSoi_item_id(soi_item_id);
			timetjFragment.setDate(date);
			timetjFragment.setFragmentCallBack(new OnFragmentCallBack() {
				public void onClick(Fragment fragment,int viewId,FragmentMessage message) {
					super.onClick(fragment,viewId,message);
				}
			});
			getSupportFragmentManager().beginTransaction().add(R.id.container, timetjFragment, TimetjFragment.class.getName()).addToBackStack(null).commitAllowingStateLoss();
		}
	}
	public void showSettingFragment2(final String soi_item_id){
		if (getSupportFragmentManager().findFragmentByTag(DaytjFragment.class.getName())==null) {
			daytjFragment=new DaytjFragment();
			daytjFragment.setSoi_item_id(soi_item_id);
			daytjFragment.setFragmentCallBack(new OnFragmentCallBack() {
				public void onClick(Fragment fragment,int viewId,FragmentMessage message) {
					super.onClick(fragment,viewId,message);
					// soi_item_id is the value captured when this DaytjFragment was made. For
					// example, id "7" followed by a click with message "x" opens TimetjFragment
					// for "7" and "x".
					showTFragment3(soi_item_id, message.getMsg());
				}
			});
			getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, daytjFragment, DaytjFragment.class.getName()).commitAllowingStateLoss();
		}
	}
	public void showSettingFragment(){
		if (getSupportFragmentManager().findFragmentByTag(XftjFragment.class.getName())==null) {
			fragment=new XftjFragment();
			fragment.setFragmentCallBack(new OnFragmentCallBack() {
				public void onClick(Fragment fragment,int viewId,FragmentMessage message) {
					super.onClick(fragment,viewId,message);
					showSettingFragment2(message.getMsg());
				}
			});
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, XftjFragment.class.getName()).commitAllowingStateLoss();
		}
	}
}
