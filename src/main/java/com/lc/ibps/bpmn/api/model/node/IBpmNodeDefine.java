/*
 * Gives a process node's id and its display name.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * 流程节点定义，由流程引擎传入
 */
public interface IBpmNodeDefine {

	String getNodeId();

	String getName();
}
