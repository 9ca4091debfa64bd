package com.lc.ibps.base.core.util;

import java.util.Map;

/**
 * Map工具类
 */
public class MapUtil {

	public static Object get(Map<String, ?> map, String key) {
		return map.get(key);
	}

	/**
	 * The value's text, or null when the key is absent or its value is null.
	 */
	public static String getString(Map<String, ?> map, String key) {
		// A null map throws NullPointerException.
		Object value = map.get(key);
		// Non-text values give their toString, e.g. the number 2 gives "2".
		return value == null ? null : value.toString();
	}
}
