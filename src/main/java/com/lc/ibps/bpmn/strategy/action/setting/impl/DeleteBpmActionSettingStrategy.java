/*
 * Builds and runs a delete statement for the table named in the setting map, limiting rows with a
 * where clause built from the filter conditions. The business-object data, all process variables
 * and the node's variables are loaded first and passed to the inherited where builder. Its clause
 * text and value list then go together to the MyBatis template provider.
 */
package com.lc.ibps.bpmn.strategy.action.setting.impl;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.optional.Pair;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.strategy.action.setting.AbsBpmActionSettingStrategy;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 根据条件删除数据
 */
@Service
public class DeleteBpmActionSettingStrategy extends AbsBpmActionSettingStrategy {

	@Override
	public void execute(ActionCmd cmd, Map<String, Object> targetMap, IBpmNodeDefine nodeDef, BpmVariable delegateTask) {
		StringBuilder sqlBuilder = new StringBuilder();
		String targetTableName = MapUtil.getString(targetMap, "target");
		sqlBuilder.append("delete from ").append(targetTableName);

		Map<String, DataObjectModel> boInstDataMap = getBoInstDataMap(cmd);
		Map<String, Object> bpmVariables = getAllVariables(cmd, delegateTask);
		Map<String, Object> variables = getVariables(cmd, nodeDef, delegateTask);
		@SuppressWarnings("unchecked")
		Map<String, Object> filterConditionFields = (Map<String, Object>) MapUtil.get(targetMap, "filterConditionFields");
		// Placeholder numbering starts at 0 because the where values are the only parameters of
		// this statement, and their list order must match the #{pN} indexes in the clause.
		Pair<String, List<Object>> pair = createWhereSql(boInstDataMap, bpmVariables, variables, delegateTask, filterConditionFields, 0);
		sqlBuilder.append(" where ").append(pair.getFirst());
		mybatisTemplateProvider.execute(sqlBuilder.toString(), pair.getSecond().toArray());
	}
}
