/*
 * Resolves a process-variable reference: the rule value is a variable name looked up in
 * bpmVariables, ignoring target type and format.
 */
package com.lc.ibps.bpmn.strategy.variable.impl;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;
import com.lc.ibps.bpmn.strategy.variable.VariableStrategy;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 流程变量执行策略
 */
@Service
public class BpmVariableVariableStrategy implements VariableStrategy {

	/**
	 * The value must be non-null since toString is called; a name missing from the map yields
	 * null.
	 */
	@Override
	public Object execute(Map<String, DataObjectModel> boInstDataMap, Map<String, Object> bpmVariables, Map<String, Object> variables, BpmVariable bpmDelegate, String targetFieldType, String sourceType,
			Object value, String sourceFmt) {
		// 流程变量不做特殊格式的处理
		return bpmVariables.get(value.toString());
	}

}
