package com.lc.ibps.base.core.exception;

/**
 * 基础异常
 */
public class BaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final Integer code;
	private final Object[] args;

	public BaseException(Throwable cause) {
		super(cause);
		this.code = null;
		this.args = null;
	}

	/**
	 * The code and args are those of a StateEnum entry and the values that filled its text.
	 */
	public BaseException(Integer code, String message, Throwable cause, Object... args) {
		super(message, cause);
		this.code = code;
		this.args = args;
	}

	public Integer getCode() {
		return code;
	}
}
