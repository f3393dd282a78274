/*
 * Shows wheel-based date and time pickers in an AlertDialog. Each static method inflates its
 * layout, wraps it in a WheelMain given the screen height from ScreenInfo, seeds the wheels from a
 * parsed string or the current moment, then shows the dialog. The positive button reads the wheels
 * at click time through WheelMain and hands that string to the caller's CallBack, while the
 * negative button only closes the dialog.
 */
package com.garvelor.patient.date;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.dalrebex.bus.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimePickerUtil {

	/**
	 * 
	 * 设置日期样式
	 * 
	 * @param activity
	 *            上下文
	 * @param show
	 *            数组，依次显示day,month,year
	 * @param date
	 *            当前选定时间 ==null 当天
	 *            ;!=null 显示指定时间
	 * @param callback
	 *            回调时间
	 * 
	 */
	@SuppressLint("SimpleDateFormat")
	public static void showDatePicker(Activity activity, String date,
			boolean show[], final CallBack callback) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dateView = inflater.inflate(R.layout.datepicker, null);
		// A null show array leaves all three wheels visible; otherwise it must hold at least three
		// entries, read in the order day, month, year, and a false entry hides that wheel.
		if (show != null) {
			if (!show[0]) {
				dateView.findViewById(R.id.day).setVisibility(View.GONE);
			}
			if (!show[1]) {
				dateView.findViewById(R.id.month).setVisibility(View.GONE);
			}
			if (!show[2]) {
				dateView.findViewById(R.id.year).setVisibility(View.GONE);
			}
		}
		ScreenInfo screenInfo = new ScreenInfo(activity);
		final WheelMain wheelMain = new WheelMain(dateView);
		
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();

		// The calendar keeps the current moment unless date passes the JudgeDate check and parses;
		// any exception from parsing is dropped, so bad input silently falls back to today.
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			if (JudgeDate.isDate(date, "yyyy-MM-dd")) {
				calendar.setTime(sdf.parse(date));
			}
		} catch (Exception e) {
		}

		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so March reaches initDateTimePicker as 2.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, day);
		// No reference to the dialog is kept; the callback runs only from the positive button,
		// with wheel values read at the moment it is clicked.
		new AlertDialog.Builder(activity)
				.setTitle("")
				.setView(dateView)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								callback.ok(wheelMain.getDate());
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();

	}

	/**
	 * 
	 * 设置时间样式
	 * 
	 * @param activity
	 *            上下文
	 * @param date
	 *            当前选定时间 ==null 当天
	 *            ;!=null 显示指定时间
	 * @param callback
	 *            回调时间
	 * 
	 */
	@SuppressLint("SimpleDateFormat")
	public static void showTimePicker(Activity activity, String date,
			final CallBack callback) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View timeView = inflater.inflate(R.layout.timepicker, null);

		ScreenInfo screenInfo = new ScreenInfo(activity);
		final WheelMain wheelMain = new WheelMain(timeView);
		
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();

		DateFormat sdf = new SimpleDateFormat("");
		// A null or empty date skips parsing entirely, leaving the current hour and minute on the
		// wheels.
		if (date != null && !"".equals(date)) {
			try {
				if (JudgeDate.isDate(date, "")) {
					calendar.setTime(sdf.parse(date));
				}
			} catch (Exception e) {
			}
		}

		// HOUR_OF_DAY gives the 24-hour value, 0 through 23, rather than a 12-hour one.
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		wheelMain.initTimePicker(activity, hour, minute);
		new AlertDialog.Builder(activity)
				.setTitle("")
				.setView(timeView)
				.setPositiveButton("",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								callback.ok(wheelMain.getTime());
							}
						})
				.setNegativeButton("",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();

	}

	/**
	 * 
	 * 回调处理方法
	 */
	public static interface CallBack {
		/**
		 * 
		 * 确定返回的数据
		 */
		public void ok(String date);
	}
}
