/*
 * Builds an update statement for the configured table, with a set clause from the target fields
 * and a where clause from the filter conditions. It runs the statement through the MyBatis
 * template provider with one combined value list. Set values are collected first and where values
 * are appended after them, in the same order as the placeholders in the text.
 */
package com.lc.ibps.bpmn.strategy.action.setting.impl;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.optional.Pair;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.strategy.action.setting.AbsBpmActionSettingStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.springframework.stereotype.Service;

/**
 * 更新数据库
 */
@Service
public class UpdateBpmActionSettingStrategy extends AbsBpmActionSettingStrategy {

	@Override
	public void execute(ActionCmd cmd, Map<String, Object> targetMap, IBpmNodeDefine nodeDef, BpmVariable delegateTask) {
		StringBuilder sqlBuilder = new StringBuilder();
		String targetTableName = MapUtil.getString(targetMap, "target");
		sqlBuilder.append("update ").append(targetTableName).append(" set ");
		
		Map<String, DataObjectModel> boInstDataMap = getBoInstDataMap(cmd);
		Map<String, Object> bpmVariables = getAllVariables(cmd, delegateTask);
		Map<String, Object> variables = getVariables(cmd, nodeDef, delegateTask, boInstDataMap, bpmVariables);

		@SuppressWarnings("unchecked")
		List<Map<String, Object>> targetFields = (List<Map<String, Object>>) MapUtil.get(targetMap, "targetFields");

		StringJoiner fieldJoiner = new StringJoiner(",");
		List<Object> fieldValues = new ArrayList<Object>();
		// idx numbers the set placeholders from 0 and ends equal to the number of target fields,
		// which is where the where clause's numbering carries on.
		int idx = 0;
		for (Map<String, Object> targetField : targetFields) {
			Pair<String, Object> pair = createTargetField(boInstDataMap, bpmVariables, variables, targetField, delegateTask);
			String targetFieldType = MapUtil.getString(targetField, "targetFieldType");
			// Example: fields NAME and AGE give "NAME=#{p0…},AGE=#{p1…}", each with the JDBC type
			// suffix built from its targetFieldType, and their values are added in the same order.
			fieldJoiner.add(StringUtil.build(pair.getFirst(), "=#{p", idx++ , createJdbcType(targetFieldType), "}"));
			fieldValues.add(pair.getSecond());
		}
		// If targetFields is empty, nothing is appended after " set ".
		sqlBuilder.append(fieldJoiner.toString());


		@SuppressWarnings("unchecked")
		Map<String, Object> filterConditionFields = (Map<String, Object>) MapUtil.get(targetMap, "filterConditionFields");
		// The where placeholders go on from idx, the number of set placeholders, so #{pN} binds
		// the N-th of fieldValues once the where values follow the set values.
		Pair<String, List<Object>> wherePair = createWhereSql(boInstDataMap, bpmVariables, variables, delegateTask, filterConditionFields, idx);

		sqlBuilder.append(" where ").append(wherePair.getFirst());
		// Example: two set fields and one condition give a three-value list, with the condition's
		// value last at index 2.
		fieldValues.addAll(wherePair.getSecond());
		mybatisTemplateProvider.execute(sqlBuilder.toString(), fieldValues.toArray());
	}
}
