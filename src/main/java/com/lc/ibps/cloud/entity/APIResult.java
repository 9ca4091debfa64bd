/*
 * Pairs a success flag with a payload, both fixed when the result is built.
 */
package com.lc.ibps.cloud.entity;

/**
 * 服务调用结果
 */
public class APIResult<T> {
	private final boolean success;
	private final T data;

	public APIResult(boolean success, T data) {
		this.success = success;
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public T getData() {
		return data;
	}
}
