/*
 * Fills R.id.container with either a welcome fragment or the main tab fragment, chosen by whether
 * UserCenter reports a logged-in user, and can also start Baidu location updates. The welcome
 * callback starts login or registration for a result, and a matching result swaps to the tabs. The
 * tab fragment's logout callback clears the user and swaps back to the welcome fragment. Each
 * fragment is tagged with its class name and is only created when no fragment with that tag
 * exists.
 */
package com.dalrebex.bus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.c.util.StringUtil;
import com.dalrebex.bus.activity.LoginActivity;
import com.dalrebex.bus.activity.RegistActivity;
import com.dalrebex.bus.bean.FragmentMessage;
import com.dalrebex.bus.callback.OnFragmentCallBack;
import com.dalrebex.bus.fragment.MainTabFragment;
import com.dalrebex.bus.fragment.WelcomFragment;
import com.dalrebex.bus.util.UserCenter;

import org.xutils.common.util.LogUtil;

public class MainActivity extends BaseActivity {
	 public static int requestCode = 1;
	 public static int reSultCodeSu = 2;
	 public static int reSultCodeBAc = 3;
	 Handler mhandler = new Handler();
	/*----------------------Fragment-----------*/
	 private WelcomFragment welcomFragment;
 
	private MainTabFragment mainTabFragment;
	AlertDialog alertDialog;

	private LocationService locationService;
	  
	 @Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected  void onCreate(Bundle savedInstanceState) {

        setLayoutId(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		// getlocation is set to true at its declaration. Field initialisers, including mListener
		// further down, run when the activity is constructed, before onCreate, so the listener
		// registered here is never null.
		if(getlocation) {
			locationService = MyApplication.getIns().locationService;
			locationService.registerListener(mListener);
			locationService.setLocationOption(locationService.getDefaultLocationClientOption());
			locationService.start();
		}
		// A user who is already logged in gets showMainTab(false), so that tab fragment does not
		// request location; only the path after a fresh login passes true.
		if(!UserCenter.isLogin()){
				showWelcomFragment();
		}else{
			showMainTab(false);
		}


	}
	  
	 
	void removeWelcomFragment(){
		if(getSupportFragmentManager().findFragmentByTag(WelcomFragment.class.getName()) !=null)
		getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag(WelcomFragment.class.getName())).commitAllowingStateLoss();
	}
	
	void removeMantabFragment(){
		if(getSupportFragmentManager().findFragmentByTag(MainTabFragment.class.getName()) !=null)
		getSupportFragmentManager().beginTransaction().remove(mainTabFragment).commitAllowingStateLoss();
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any activity started here for a result, login or
		// registration, triggers the switch when it returns LoginActivity.resultCode. Any other
		// result code leaves the welcome screen in place.
		if(resultCode == LoginActivity.resultCode){//登陆成功
			removeWelcomFragment();
			showMainTab(true);
		}
	}


	private void refmain() {
	}

	public void showWelcomFragment() {
		// The tag check stops a new welcome fragment and callback from being built when one
		// already exists, for example if this runs twice.
		if(getSupportFragmentManager().findFragmentByTag(WelcomFragment.class.getName())==null){
			welcomFragment = new WelcomFragment();
			welcomFragment.setFragmentCallBack(new OnFragmentCallBack() {
				@Override
				public void onClick(Fragment fromWhich, int vID, FragmentMessage data) {
					super.onClick(fromWhich, vID, data);
					if(vID == R.id.t_login){
						startActivityForResult(new Intent(MainActivity.this,LoginActivity.class),requestCode);
					}else if(vID == R.id.t_regist){
						startActivityForResult(new Intent(MainActivity.this,RegistActivity.class),requestCode);
					}
				}
			});
			
			// commitAllowingStateLoss lets the transaction go through even after the activity's
			// state has been saved, as can happen when called from onActivityResult. The cost is
			// that the change may be lost on restore.
			getSupportFragmentManager().beginTransaction()
									   .replace(R.id.container, welcomFragment,WelcomFragment.class.getName())
									   .commitAllowingStateLoss();
		}
	}

	/**
	 * The parameter hides the field of the same name, so it only decides whether the new tab
	 * fragment requests location and leaves the activity's own setting untouched.
	 */
	private void showMainTab(final boolean getlocation) {

		if(getSupportFragmentManager().findFragmentByTag(MainTabFragment.class.getName())==null){
			mainTabFragment = new MainTabFragment();
			mainTabFragment.setReqLocation(getlocation);
			mainTabFragment.setFragmentCallBack(new OnFragmentCallBack() {
				@Override
				public void onClick(Fragment fromWhich, int vID, FragmentMessage data) {
					super.onClick(fromWhich, vID, data);
					if(vID == R.id.logout){ //登出
						UserCenter.removeUser();
						removeMantabFragment();
						showWelcomFragment();
					
					}
				}
			});
			getSupportFragmentManager().beginTransaction()
									   .replace(R.id.container, mainTabFragment,MainTabFragment.class.getName())
									   .commitAllowingStateLoss();
		}
	}



	public void showDialogLo(String title, String message, String negativeText,
			DialogInterface.OnClickListener negativeClick,String neutralText,DialogInterface.OnClickListener neutralClick){
		if(alertDialog!=null &&alertDialog.isShowing()){
			alertDialog.dismiss();
		}
	alertDialog=  new AlertDialog.Builder(this)
		.setTitle(title).setMessage(message)
		.setNegativeButton(negativeText, negativeClick).setNeutralButton(neutralText, neutralClick).show();
	}
	
	Boolean getlocation=true;

	private BDLocationListener mListener = new BDLocationListener(){
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix is used only when it exists, is not a server error and has a non-empty city;
			// anything else is dropped without updating UserCenter.
			if (null != location && location.getLocType() != BDLocation.TypeServerError) {
				if (location.getCity() != null) {
					final String city = location.getCity();
					if (!StringUtil.isStringEmpty(city)) {
						double latitude = location.getLatitude();
						double longitude = location.getLongitude();
						UserCenter.setLocation(latitude, longitude);
						LogUtil.i("city:" + city + " latitude:" + latitude
								+ " longitude:" + longitude);
					// Coordinates are stored straight from the callback. The city is posted
					// through mhandler, which is bound to the thread that constructed the
					// activity, so setSureCity runs on that thread.
					mhandler.post(new Runnable() {
							
							@Override
							public void run() {
							UserCenter.setSureCity(city);
							}
						});
					}
				}
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// locationService is only assigned when location was enabled in onCreate, so cleanup is
		// skipped otherwise. The listener is unregistered before the service is stopped.
		if(locationService != null && mListener != null){
			locationService.unregisterListener(mListener);
			locationService.stop();
		}

		
	}

	public void setGetLoaction(Boolean getlocation) {
		this.getlocation = getlocation;
	}
	
}
