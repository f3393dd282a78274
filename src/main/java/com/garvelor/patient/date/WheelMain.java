/*
 * Configures the wheels found by id in a picker view and turns their positions back into date or
 * time text. initDateTimePicker must run before getDate, and initTimePicker before getTime,
 * because the wheel fields stay null until then. Year and month changes share one listener that
 * rebuilds the day wheel's range from a Calendar. screenheight, if set before an init call, scales
 * the text of the wheels that call configures.
 */
package com.garvelor.patient.date;

import android.app.Activity;
import android.view.View;

import com.dalrebex.bus.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the wheels of an inflated picker view: year/month/day (datepicker) or hour/minute
 * (timepicker), and reads the chosen value back as text.
 */
public class WheelMain {
	/**
	 * Year index 0 is 1950, so 2024 sits at index 74 and getDate adds the offset back.
	 */
	private static final int START_YEAR = 1950;
	private static final int END_YEAR = 2100;

	private final View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hour;
	private WheelView wv_min;
	/** Screen height in pixels; sets the wheels' text size when positive. */
	public int screenheight;

	public WheelMain(View view) {
		this.view = view;
	}

	/**
	 * @param month 0-based, as Calendar.MONTH
	 */
	public void initDateTimePicker(int year, int month, int day) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR, "%04d"));
		wv_year.setLabel("年");
		wv_year.setCurrentItem(year - START_YEAR);

		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		// The 0-based month is used directly as the wheel index: January is index 0 and shows
		// "01".
		wv_month.setCurrentItem(month);

		wv_day = (WheelView) view.findViewById(R.id.day);
		// The day count comes from the year and month wheels, so they must be set before this
		// line.
		wv_day.setAdapter(new NumericWheelAdapter(1, getDaysOfMonth(), "%02d"));
		wv_day.setCyclic(true);
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day - 1);

		// A new year or month can have fewer days: rebuild the day wheel and keep its day in range.
		OnWheelChangedListener updateDays = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int days = getDaysOfMonth();
				int current = wv_day.getCurrentItem();
				wv_day.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
				// Clamps to the new last day: 31 March (index 30) changed to April gives min(30,
				// 29) = 29, which is 30 April.
				wv_day.setCurrentItem(Math.min(current, days - 1));
			}
		};
		wv_year.addChangingListener(updateDays);
		wv_month.addChangingListener(updateDays);

		setTextSize(wv_year, wv_month, wv_day);
	}

	/**
	 * The chosen date as yyyy-MM-dd.
	 */
	public String getDate() {
		// Indices map back by adding the offsets: year 74, month 1, day 28 give "2024-02-29".
		return String.format(Locale.US, "%04d-%02d-%02d", wv_year.getCurrentItem() + START_YEAR,
				wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
	}

	public void initTimePicker(Activity activity, int hour, int minute) {
		wv_hour = (WheelView) view.findViewById(R.id.hour);
		wv_hour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		wv_hour.setCyclic(true);
		wv_hour.setLabel("时");
		wv_hour.setCurrentItem(hour);

		wv_min = (WheelView) view.findViewById(R.id.min);
		wv_min.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		wv_min.setCyclic(true);
		wv_min.setLabel("分");
		wv_min.setCurrentItem(minute);

		setTextSize(wv_hour, wv_min);
	}

	/**
	 * The chosen time as HH:mm.
	 */
	public String getTime() {
		return String.format(Locale.US, "%02d:%02d", wv_hour.getCurrentItem(), wv_min.getCurrentItem());
	}

	private int getDaysOfMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// clear() drops the current time fields so that only the year, the month and day 1 are
		// set; getActualMaximum then honours leap years, for example 29 for February 2024.
		calendar.set(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem(), 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	private void setTextSize(WheelView... wheels) {
		if (screenheight <= 0) {
			return;
		}
		for (WheelView wheel : wheels) {
			// Integer division comes first: a 1920-pixel screen gives 1920 / 100 * 3 = 57 pixels,
			// and the remainder below 100 is dropped.
			wheel.setTextSize(screenheight / 100 * 3);
		}
	}
}
