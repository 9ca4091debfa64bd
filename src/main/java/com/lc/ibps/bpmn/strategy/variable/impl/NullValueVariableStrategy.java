/*
 * Ignores every input and returns null, so the filter sets the rule's value to null.
 */
package com.lc.ibps.bpmn.strategy.variable.impl;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;
import com.lc.ibps.bpmn.strategy.variable.VariableStrategy;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 空值变量执行策略
 */
@Service
public class NullValueVariableStrategy implements VariableStrategy {

	@Override
	public Object execute(Map<String, DataObjectModel> boInstDataMap, Map<String, Object> bpmVariables, Map<String, Object> variables, BpmVariable bpmDelegate, String targetFieldType, String sourceType,
			Object value, String sourceFmt) {
		return null;
	}

}
