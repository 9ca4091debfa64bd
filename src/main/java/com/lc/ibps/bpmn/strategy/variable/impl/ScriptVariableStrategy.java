/*
 * Runs the value as a Groovy script with the variables map as bindings and returns the result; the
 * form-field and bean-method strategies reuse this through inheritance.
 */
package com.lc.ibps.bpmn.strategy.variable.impl;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;
import com.lc.ibps.bpmn.strategy.variable.VariableStrategy;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 脚本变量执行策略
 */
@Service
public class ScriptVariableStrategy implements VariableStrategy {
	/**
	 * Injected lazily and shared with subclasses, which use it the same way.
	 */
	@Resource
	@Lazy
	protected GroovyScriptEngine groovyEngine;

	@Override
	public Object execute(Map<String, DataObjectModel> boInstDataMap, Map<String, Object> bpmVariables, Map<String, Object> variables, BpmVariable bpmDelegate, String targetFieldType, String sourceType,
			Object value, String sourceFmt) {
		// Empty values are returned without evaluation.
		if (BeanUtils.isEmpty(value)) return value;
		try {
			// If the engine is absent, the value is returned as the raw script text.
			if(BeanUtils.isNotEmpty(groovyEngine)) {
				value = groovyEngine.executeObject(value.toString(), variables);
			}
		} catch (Exception e) {
			// Any script error becomes BaseException with the script text and the cause's message.
			throw new BaseException(StateEnum.ERROR_GROOVY_SCRIPT_EXCEPTION.getCode(), String.format(StateEnum.ERROR_GROOVY_SCRIPT_EXCEPTION.getText(), value, e.getMessage()), e, value, e.getMessage());
		}
		return value;
	}

}
