package com.lc.ibps.base.bo.model;

import java.util.Map;

/**
 * 业务对象实例
 */
public class DataObjectModel {
	private final Map<String, Object> data;

	public DataObjectModel(Map<String, Object> data) {
		// The map is kept, not copied, so later changes to it show through get.
		this.data = data;
	}

	/**
	 * Groovy reads a field such as leave.days through this method.
	 */
	public Object get(String key) {
		// An absent key gives null.
		return data.get(key);
	}

	@Override
	public String toString() {
		return data.toString();
	}
}
