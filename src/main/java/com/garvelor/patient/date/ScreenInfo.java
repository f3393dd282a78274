/*
 * Reads an activity's display metrics once at construction and exposes their pixel height.
 */
package com.garvelor.patient.date;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of an activity's display, in pixels.
 */
public class ScreenInfo {
	private final DisplayMetrics dm;

	public ScreenInfo(Activity activity) {
		dm = activity.getResources().getDisplayMetrics();
	}

	public int getHeight() {
		return dm.heightPixels;
	}
}
