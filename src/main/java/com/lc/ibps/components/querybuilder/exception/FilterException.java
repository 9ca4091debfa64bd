/*
 * Unchecked error that a rule filter throws when it cannot prepare a rule.
 */
package com.lc.ibps.components.querybuilder.exception;

/**
 * 规则过滤异常
 */
public class FilterException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public FilterException(String message) {
		super(message);
	}
}
