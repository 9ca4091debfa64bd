/*
 * Declares the one entry point each action kind implements. It receives the command, the setting
 * map with its type, target and fields, the node and the process variables.
 */
package com.lc.ibps.bpmn.strategy.action.setting;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.util.Map;

/**
 * 节点动作设置执行策略，Bean名称为动作类型加"BpmActionSettingStrategy"
 */
public interface BpmActionSettingStrategy {

	void execute(ActionCmd cmd, Map<String, Object> targetMap, IBpmNodeDefine nodeDef, BpmVariable delegateTask);
}
