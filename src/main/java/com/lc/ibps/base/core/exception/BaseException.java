package com.lc.ibps.base.core.exception;

/**
 * 基础异常
 */
public class BaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final Integer code;

	public BaseException(Throwable cause) {
		super(cause);
		// An exception built from a cause alone has no code, and getCode returns null.
		this.code = null;
	}

	/**
	 * The code is a StateEnum entry's; args are the values that filled its text into message.
	 */
	public BaseException(Integer code, String message, Throwable cause, Object... args) {
		// args are not stored, so message must already hold the filled-in text.
		super(message, cause);
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
