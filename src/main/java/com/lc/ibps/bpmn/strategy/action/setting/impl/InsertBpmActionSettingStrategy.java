/*
 * Builds an insert statement for the configured table from the list of target fields and runs it
 * through the MyBatis template provider. The inherited createTargetField turns each field into a
 * column name and a value. Column names, numbered placeholders and values are collected in three
 * parallel structures in the same loop, so the Nth placeholder binds the Nth value. If no mapped
 * column matches the configured primary key, the key column is added with a newly generated id.
 */
package com.lc.ibps.bpmn.strategy.action.setting.impl;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.optional.Pair;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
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
 * 插入数据
 */
@Service
public class InsertBpmActionSettingStrategy extends AbsBpmActionSettingStrategy {

	@Override
	public void execute(ActionCmd cmd, Map<String, Object> targetMap, IBpmNodeDefine nodeDef, BpmVariable delegateTask) {
		StringBuilder sqlBuilder = new StringBuilder();
		String targetTableName = MapUtil.getString(targetMap, "target");
		sqlBuilder.append("insert into ").append(targetTableName);

		Map<String, DataObjectModel> boInstDataMap = getBoInstDataMap(cmd);
		Map<String, Object> bpmVariables = getAllVariables(cmd, delegateTask);
		Map<String, Object> variables = getVariables(cmd, nodeDef, delegateTask, boInstDataMap, bpmVariables);

		String targetPk = MapUtil.getString(targetMap, "targetPk");

		@SuppressWarnings("unchecked")
		List<Map<String, Object>> targetFields = (List<Map<String, Object>>) MapUtil.get(targetMap, "targetFields");

		StringJoiner fieldJoiner = new StringJoiner(",");
		StringJoiner fieldValueJoiner = new StringJoiner(",");
		List<Object> fieldValues = new ArrayList<Object>();
		boolean hasPk = false;
		// idx runs across both the field loop and the key step, so each #{pN} index equals that
		// value's position in fieldValues.
		int idx = 0;
		for(Map<String, Object> targetField : targetFields){
			Pair<String, Object> pair = createTargetField(boInstDataMap, bpmVariables, variables, targetField, delegateTask);
			fieldJoiner.add(pair.getFirst());

			String targetFieldType = MapUtil.getString(targetField, "targetFieldType");
			// Example: with fields NAME and AGE the loop yields #{p0…} and #{p1…}, each with the
			// JDBC type suffix built from that field's targetFieldType.
			fieldValueJoiner.add(StringUtil.build("#{p", idx++ , createJdbcType(targetFieldType) , "}"));
			fieldValues.add(pair.getSecond());

			// The match ignores case, so a mapped column "ID" counts as the key "id". targetPk
			// must be set, because calling equalsIgnoreCase on a null key would throw.
			if(targetPk.equalsIgnoreCase(pair.getFirst())){
				hasPk = true;
			}
		}

		if(!hasPk){
			fieldJoiner.add(targetPk);
			// The generated key's placeholder carries no JDBC type suffix. Example: two mapped
			// fields and no key give VALUES(#{p0…},#{p1…},#{p2}), with the new id bound to p2.
			fieldValueJoiner.add(StringUtil.build("#{p", idx++ , "}"));
			fieldValues.add(UniqueIdUtil.getId());
		}

		sqlBuilder.append("(").append(fieldJoiner.toString()).append(")");
		sqlBuilder.append(" VALUES(").append(fieldValueJoiner.toString()).append(")");
		mybatisTemplateProvider.execute(sqlBuilder.toString(), fieldValues.toArray());
	}
}
