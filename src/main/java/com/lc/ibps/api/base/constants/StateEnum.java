/*
 * Pairs each status code with a format template whose two %s slots take the script and the error
 * text.
 */
package com.lc.ibps.api.base.constants;

/**
 * 状态码
 */
public enum StateEnum {
	ERROR_GROOVY_SCRIPT_EXCEPTION(6010101, "执行脚本[%s]出错：%s");

	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
