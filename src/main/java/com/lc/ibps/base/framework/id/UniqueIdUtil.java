package com.lc.ibps.base.framework.id;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 唯一ID生成器
 */
public class UniqueIdUtil {
	private static final AtomicLong LAST_ID = new AtomicLong();

	/**
	 * The clock's millis times 1000, raised past the last id handed out, so ids rise and never
	 * repeat within this process.
	 */
	public static String getId() {
		// With the clock at 5 ms the id is 5000; a second call in the same millisecond gives 5001.
		// updateAndGet may run the lambda again under contention.
		return String.valueOf(LAST_ID.updateAndGet(last -> Math.max(last + 1, SystemClock.now() * 1000)));
	}
}
