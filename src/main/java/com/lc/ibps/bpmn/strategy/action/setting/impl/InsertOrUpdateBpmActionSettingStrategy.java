/*
 * Chooses between insert and update for the configured table by first selecting the primary key
 * column of rows that match the filter conditions. The where clause and its values come from the
 * same inherited builder that the update strategy uses, and the select runs through the provider's
 * query. An empty result hands the whole setting map to the insert strategy; otherwise it goes to
 * the update strategy. Each delegate reloads the data and variables itself, so this class only
 * decides which path runs.
 */
package com.lc.ibps.bpmn.strategy.action.setting.impl;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.optional.Pair;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.strategy.action.setting.AbsBpmActionSettingStrategy;
import com.lc.ibps.bpmn.strategy.action.setting.BpmActionSettingStrategy;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 插入或更新
 */
@Service
public class InsertOrUpdateBpmActionSettingStrategy extends AbsBpmActionSettingStrategy {

	@Resource
	@Lazy
	private BpmActionSettingStrategy insertBpmActionSettingStrategy;
	@Resource
	@Lazy
	private BpmActionSettingStrategy updateBpmActionSettingStrategy;

	@SuppressWarnings("unchecked")
	@Override
	public void execute(ActionCmd cmd, Map<String, Object> targetMap, IBpmNodeDefine nodeDef, BpmVariable delegateTask) {
		StringBuilder selectSqlBuilder = new StringBuilder();
		String targetTableName = MapUtil.getString(targetMap, "target");
		String targetPk = MapUtil.getString(targetMap, "targetPk");

		Map<String, DataObjectModel> boInstDataMap = getBoInstDataMap(cmd);
		Map<String, Object> bpmVariables = getAllVariables(cmd, delegateTask);
		Map<String, Object> filterConditionFields = (Map<String, Object>) MapUtil.get(targetMap, "filterConditionFields");
		Map<String, Object> variables = getVariables(cmd, nodeDef, delegateTask);
		// 查询是否已经存在数据
		Pair<String, List<Object>> wherePair = createWhereSql(boInstDataMap, bpmVariables, variables, delegateTask, filterConditionFields, 0);

		selectSqlBuilder.append("select ").append(targetPk).append(" from ").append(targetTableName);
		selectSqlBuilder.append(" where ").append(wherePair.getFirst());
		List<?> beforeDatas = mybatisTemplateProvider.query(selectSqlBuilder.toString(), wherePair.getSecond().toArray());

		// When any rows match, even several, the update path runs with the same filter conditions
		// and so applies to each matching row.
		if (BeanUtils.isEmpty(beforeDatas)) {
			insertBpmActionSettingStrategy.execute(cmd, targetMap, nodeDef, delegateTask);
		} else {
			updateBpmActionSettingStrategy.execute(cmd, targetMap, nodeDef, delegateTask);
		}
	}
}
