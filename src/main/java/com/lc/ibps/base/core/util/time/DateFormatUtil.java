package com.lc.ibps.base.core.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具类
 */
public class DateFormatUtil {
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "HH:mm:ss" };

	public static Date parse(String text, String pattern) throws ParseException {
		// A new format is made on each call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern).parse(text);
	}

	/**
	 * Parses with the pattern as long as the text; text that fits none throws
	 * IllegalArgumentException.
	 */
	public static Date parse(String text) {
		// Null text throws NullPointerException when its length is read.
		for (String pattern : PATTERNS) {
			// Only the length picks the pattern: 19 characters use the date-time pattern, 10 the
			// date and 8 the time.
			if (pattern.length() == text.length()) {
				try {
					return parse(text, pattern);
				} catch (ParseException e) {
					// Text of a matching length but the wrong shape fails here.
					throw new IllegalArgumentException(e.getMessage(), e);
				}
			}
		}
		throw new IllegalArgumentException("Unparseable date: " + text);
	}
}
