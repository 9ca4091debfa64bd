/*
 * Supplies the steps the action-setting strategies share. It merges the process variables, the
 * business-object instances and the node id into one map for scripts, and turns a target-field
 * setting into a column and value through VariableStrategyExecutor. It also maps field types to
 * MyBatis jdbcType suffixes and turns a query-builder rule tree into a where clause with #{pN}
 * placeholders plus the values in the same order. The placeholders follow
 * MybatisTemplateProvider's binding of #{pN} to params[N], so a caller that already holds k values
 * passes start k. Subclasses use the injected MybatisTemplateProvider to run the SQL.
 */
package com.lc.ibps.bpmn.strategy.action.setting;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.optional.Pair;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.MybatisTemplateProvider;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.strategy.condition.rule.JacksonFieldValueConvertFilter;
import com.lc.ibps.bpmn.strategy.variable.VariableStrategyExecutor;
import com.lc.ibps.components.querybuilder.enums.EnumBuilderType;
import com.lc.ibps.components.querybuilder.model.JsonRule;
import com.lc.ibps.components.querybuilder.support.filter.IRuleFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.annotation.Resource;

/**
 * 节点动作设置执行策略基类
 */
public abstract class AbsBpmActionSettingStrategy implements BpmActionSettingStrategy {
	/**
	 * A plain mapper of its own, used only to turn the filter map into JsonRule.
	 */
	private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();
	/**
	 * Maps query-builder operator names to SQL and is filled once here. An operator missing from
	 * the map fails in createWhereSql with NullPointerException at startsWith.
	 */
	private static final Map<String, String> OPERATORS = new HashMap<String, String>();
	static {
		OPERATORS.put("equal", "=");
		OPERATORS.put("not_equal", "<>");
		OPERATORS.put("less", "<");
		OPERATORS.put("less_or_equal", "<=");
		OPERATORS.put("greater", ">");
		OPERATORS.put("greater_or_equal", ">=");
		OPERATORS.put("is_null", "is null");
		OPERATORS.put("is_not_null", "is not null");
	}

	@Resource
	protected MybatisTemplateProvider mybatisTemplateProvider;

	protected Map<String, DataObjectModel> getBoInstDataMap(ActionCmd cmd) {
		return cmd.getDataObjectModels();
	}

	/**
	 * The process variables, with the action's own variables over them.
	 */
	protected Map<String, Object> getAllVariables(ActionCmd cmd, BpmVariable delegateTask) {
		// Copying first leaves the process map unchanged; then an action variable wins on a shared
		// key, e.g. reason in both gives the action's value.
		Map<String, Object> bpmVariables = new HashMap<String, Object>(delegateTask.getVariables());
		bpmVariables.putAll(cmd.getVariables());
		return bpmVariables;
	}

	protected Map<String, Object> getVariables(ActionCmd cmd, IBpmNodeDefine nodeDef, BpmVariable delegateTask) {
		return getVariables(cmd, nodeDef, delegateTask, getBoInstDataMap(cmd), getAllVariables(cmd, delegateTask));
	}

	/**
	 * The variables that scripts see: the process variables, each business-object instance under
	 * its code, and nodeId.
	 */
	protected Map<String, Object> getVariables(ActionCmd cmd, IBpmNodeDefine nodeDef, BpmVariable delegateTask, Map<String, DataObjectModel> boInstDataMap, Map<String, Object> bpmVariables) {
		// The order sets precedence: a business-object code overrides a process variable of the
		// same name, and nodeId overrides both.
		Map<String, Object> variables = new HashMap<String, Object>(bpmVariables);
		variables.putAll(boInstDataMap);
		variables.put("nodeId", nodeDef.getNodeId());
		return variables;
	}

	/**
	 * The target column and its value, taken from the field's source.
	 */
	protected Pair<String, Object> createTargetField(Map<String, DataObjectModel> boInstDataMap, Map<String, Object> bpmVariables, Map<String, Object> variables, Map<String, Object> targetField, BpmVariable delegateTask) {
		// The four setting keys targetFieldType, sourceType, sourceValue and sourceFmt go to the
		// executor, and an absent key passes as null. In the tests sourceType is fixed,
		// bpmVariable, systemVariable or formField.
		Object value = VariableStrategyExecutor.execute(boInstDataMap, bpmVariables, variables, delegateTask, MapUtil.getString(targetField, "targetFieldType"),
				MapUtil.getString(targetField, "sourceType"), MapUtil.get(targetField, "sourceValue"), MapUtil.getString(targetField, "sourceFmt"));
		return new Pair<String, Object>(MapUtil.getString(targetField, "targetField"), value);
	}

	/**
	 * The ",jdbcType=X" part of a placeholder for the field type; empty for an unknown type.
	 */
	protected String createJdbcType(String type) {
		// String.valueOf turns a null type into the text null, which falls to default instead of
		// throwing in the switch. Matching is case-sensitive, e.g. int gives
		// #{p0,jdbcType=INTEGER} but INT adds nothing.
		switch (String.valueOf(type)) {
		case "varchar":
		case "string":
			return ",jdbcType=VARCHAR";
		case "int":
		case "integer":
			return ",jdbcType=INTEGER";
		case "number":
		case "numeric":
		case "double":
			return ",jdbcType=NUMERIC";
		case "date":
			return ",jdbcType=DATE";
		case "datetime":
		case "timestamp":
			return ",jdbcType=TIMESTAMP";
		case "time":
			return ",jdbcType=TIME";
		default:
			return "";
		}
	}

	/**
	 * Builds the where text of a query-builder group, its placeholders numbered from #{p[start]},
	 * and the values in placeholder order. Each rule's value is converted by its source first.
	 */
	protected Pair<String, List<Object>> createWhereSql(Map<String, DataObjectModel> boInstDataMap, Map<String, Object> bpmVariables, Map<String, Object> variables, BpmVariable delegateTask,
			Map<String, Object> filterConditionFields, int start) {
		// Jackson maps the nested condition and rules tree onto JsonRule and skips unknown keys.
		JsonRule group = OBJECT_MAPPER.convertValue(filterConditionFields, JsonRule.class);
		IRuleFilter filter = new JacksonFieldValueConvertFilter(boInstDataMap, bpmVariables, variables, delegateTask);
		List<Object> values = new ArrayList<Object>();
		// Values are appended as placeholders are written, so values.get(i) belongs to
		// #{p(start+i)}.
		String where = createWhereSql(group, filter, start, values);
		return new Pair<String, List<Object>>(where, values);
	}

	private String createWhereSql(JsonRule group, IRuleFilter filter, int start, List<Object> values) {
		// The group's condition joins its parts, e.g. AND gives a AND b; a group with an empty
		// rules list yields empty text.
		StringJoiner joiner = new StringJoiner(" " + group.getCondition() + " ");
		for (JsonRule rule : group.getRules()) {
			// Filtering comes before the group check, so nested groups also pass through the
			// filter.
			filter.doFilter(rule, EnumBuilderType.SQL);
			if (rule.isGroup()) {
				// Nested groups share the values list, so numbering runs on across them. With
				// start 0, the delete test's tree gives status = #{p0} AND (days is null OR days >
				// #{p1}) with values [old, 5].
				joiner.add(StringUtil.build("(", createWhereSql(rule, filter, start, values), ")"));
				continue;
			}
			String operator = OPERATORS.get(rule.getOperator());
			// Only is null and is not null start with is; they take no value, so neither a
			// placeholder nor a value is added.
			if (operator.startsWith("is")) {
				joiner.add(StringUtil.build(rule.getField(), " ", operator));
			} else {
				// The index is taken before add, so the first value gets #{p[start]}; the field
				// name is written into the SQL as given.
				joiner.add(StringUtil.build(rule.getField(), " ", operator, " #{p", start + values.size(), "}"));
				values.add(rule.getValue());
			}
		}
		return joiner.toString();
	}
}
