/*
 * Saves itself as the static instance when the process creates it, then sets up JPush, the Baidu
 * LocationService that MainActivity reads through getIns(), the vibrator and xUtils. getIns()
 * returns null until onCreate has run.
 */
package com.dalrebex.bus;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.service.LocationService;
import com.c.util.StringUtil;

import java.text.DecimalFormat;

import org.xutils.x;

public class MyApplication extends Application {
	static MyApplication ins;

	public static final String ROOT_URL1 = null;

	public LocationService locationService;

	public Vibrator mVibrator;
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		ins = this;
		JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
		JPushInterface.init(ins);
		locationService = new LocationService(getApplicationContext());
		mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		x.Ext.init(this);
		x.Ext.setDebug(true);
	}

	public static MyApplication getIns() {
		return ins;
	}
	
	public static String getCurProcessName(Context context) {

		  // Scans the running processes for the one whose pid matches this process and returns its
		  // name, or null if none matches.
		  int pid = android.os.Process.myPid();

		  ActivityManager activityManager = (ActivityManager) context

		      .getSystemService(Context.ACTIVITY_SERVICE);

		  for (ActivityManager.RunningAppProcessInfo appProcess : activityManager

		      .getRunningAppProcesses()) {

		    if (appProcess.pid == pid) {

		      return appProcess.processName;

		    }

		  }

		  return null;

		}
	
	
	public static int getAndroidOSVersion()
    {
        int osVersion;
        try
        {
            // Build.VERSION.SDK is the API level as a string; a value that does not parse as an
            // integer gives 0.
            osVersion = Integer.valueOf(Build.VERSION.SDK);
        }
        catch (NumberFormatException e)
        {
            osVersion = 0;
        }

        return osVersion;
    }
	
	DecimalFormat decimalFormat = new DecimalFormat("0.##");
	
	/**
	 * A value below 1 is shown in metres, e.g. "0.35" gives 350m; otherwise it is shown in km with
	 * at most two decimals, e.g. "1.234" gives 1.23km. An empty input gives "0m", and text that is
	 * not a number makes Float.valueOf throw.
	 */
	public String showDis(String mDis) {
		String dis = "0m";
		if (!StringUtil.isStringEmpty(mDis)) {
			float far = Float.valueOf(mDis);
			if (far < 1) {
				dis = decimalFormat.format(far * 1000.0) + "m";
			} else {
				dis = decimalFormat.format(far) + "km";
			}
		}
		return dis;
	}
	
	 
}
