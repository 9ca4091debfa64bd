package com.lc.ibps.bpmn.api.cmd;

import com.lc.ibps.base.bo.model.DataObjectModel;

import java.util.Map;

/**
 * 流程动作命令，由流程引擎传入
 */
public interface ActionCmd {

	/**
	 * The action's own variables.
	 */
	Map<String, Object> getVariables();

	/**
	 * The business-object instances, by business-object code.
	 */
	Map<String, DataObjectModel> getDataObjectModels();
}
