/*
 * Provides blank checks that treat null and whitespace-only text alike, and concatenation of any
 * values in which a null part becomes the text null.
 */
package com.lc.ibps.base.core.util.string;

/**
 * 字符串工具类
 */
public class StringUtil {

	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}

	public static boolean isNotBlank(String text) {
		return !isBlank(text);
	}

	/**
	 * Joins the parts' text, e.g. ("#{p", 1, "}") gives "#{p1}".
	 */
	public static String build(Object... parts) {
		StringBuilder builder = new StringBuilder();
		for (Object part : parts) {
			builder.append(part);
		}
		return builder.toString();
	}
}
