package com.lc.ibps.bpmn.strategy.variable;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;

import java.util.Map;

/**
 * 变量执行策略
 */
public interface VariableStrategy {

	/**
	 * 转换
	 * 
	 * @param boInstDataMap
	 * @param bpmVariables
	 * @param variables
	 * @param bpmDelegate
	 * @param targetFieldType
	 * @param sourceType
	 * @param fieldValue
	 * @param sourceFmt
	 * @return
	 */
	Object execute(Map<String, DataObjectModel> boInstDataMap, Map<String, Object> bpmVariables, Map<String, Object> variables, BpmVariable bpmDelegate, String targetFieldType, String sourceType,
				   Object fieldValue, String sourceFmt);
}
