/*
 * Supplies a wheel with consecutive whole numbers as text: item i shows minValue + i through the
 * format, so the index and the value differ by minValue.
 */
package com.garvelor.patient.date;

import java.util.Locale;

/**
 * Wheel items for the whole numbers min..max, each shown with the given format (e.g. "%02d").
 */
public class NumericWheelAdapter implements WheelAdapter {
	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// Both ends count: 1..12 gives 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// Locale.US keeps ASCII digits whatever the device locale is.
		return String.format(Locale.US, format, minValue + index);
	}

	@Override
	public int getMaximumLength() {
		// Only the two ends are measured; for 1..12 with "%02d", "01" and "12" both give 2.
		return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
	}
}
