package com.lc.ibps.base.framework.id;

/**
 * 系统时钟
 */
public class SystemClock {

	/**
	 * Milliseconds since the epoch.
	 */
	public static long now() {
		// Ids read the clock only through this method.
		return System.currentTimeMillis();
	}
}
