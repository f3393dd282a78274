/*
 * Tells whether a string is a valid date in a SimpleDateFormat pattern by attempting a non-lenient
 * parse.
 */
package com.garvelor.patient.date;

import java.text.SimpleDateFormat;

public class JudgeDate {

	/**
	 * True if date is a real date in the given pattern (strict: "2024-02-30" is not); false for
	 * null or anything that does not parse.
	 */
	public static boolean isDate(String date, String pattern) {
		if (date == null) {
			return false;
		}
		try {
			// A new formatter per call, so no SimpleDateFormat state is shared between calls or
			// threads.
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			format.parse(date);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
