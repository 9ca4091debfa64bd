/*
 * Unchecked workflow error that carries a message only, with no cause or code.
 */
package com.lc.ibps.bpmn.api.exception;

/**
 * 流程异常
 */
public class WorkFlowException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public WorkFlowException(String message) {
		super(message);
	}
}
