/*
 * Supplies the process variables by name; having one method, it can be a lambda.
 */
package com.lc.ibps.bpmn.api.model.delegate;

import java.util.Map;

/**
 * 流程变量，由流程引擎传入
 */
public interface BpmVariable {

	Map<String, Object> getVariables();
}
