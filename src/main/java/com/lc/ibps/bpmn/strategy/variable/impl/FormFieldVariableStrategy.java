/*
 * Evaluates the value as a Groovy script with the variables map as bindings, like its parent.
 */
package com.lc.ibps.bpmn.strategy.variable.impl;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 表单字段变量执行策略
 */
@Service
public class FormFieldVariableStrategy extends ScriptVariableStrategy {

	@Override
	public Object execute(Map<String, DataObjectModel> boInstDataMap, Map<String, Object> bpmVariables, Map<String, Object> variables, BpmVariable bpmDelegate, String targetFieldType, String sourceType,
			Object value, String sourceFmt) {
		// Empty values are returned without running the engine.
		if (BeanUtils.isEmpty(value)) return value;
		try {
			// With no engine available the script text itself is returned.
			if(BeanUtils.isNotEmpty(groovyEngine)) {
				value = groovyEngine.executeObject(value.toString(), variables);
			}
		} catch (Exception e) {
			// Failures become BaseException carrying the script text and the cause's message.
			throw new BaseException(StateEnum.ERROR_GROOVY_SCRIPT_EXCEPTION.getCode(), String.format(StateEnum.ERROR_GROOVY_SCRIPT_EXCEPTION.getText(), value, e.getMessage()), e, value, e.getMessage());
		}

		return value;
	}

}
