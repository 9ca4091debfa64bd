/*
 * Rewrites the value of each non-group query-builder rule before it is used. The rule's value,
 * type, source and custom format go to VariableStrategyExecutor, which picks a strategy by source
 * and resolves the value against the context maps and delegate held here. After conversion, a
 * form-field source is switched to the fixed-value source, and the resolved value replaces the old
 * one.
 */
package com.lc.ibps.bpmn.strategy.condition.rule;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;
import com.lc.ibps.bpmn.strategy.variable.VariableStrategyExecutor;
import com.lc.ibps.components.querybuilder.enums.EnumBuilderType;
import com.lc.ibps.components.querybuilder.enums.EnumSourceType;
import com.lc.ibps.components.querybuilder.exception.FilterException;
import com.lc.ibps.components.querybuilder.model.IRule;
import com.lc.ibps.components.querybuilder.model.JsonRule;
import com.lc.ibps.components.querybuilder.support.filter.IRuleFilter;

import java.util.Map;

/**
 * 基于Jackson JsonRule的字段值转换过滤器
 */
public class JacksonFieldValueConvertFilter implements IRuleFilter {

	/**
	 * Context shared by every rule this filter handles, passed unchanged to whichever strategy is
	 * chosen.
	 */
	private Map<String, DataObjectModel> boInstDataMap;
	private Map<String, Object> bpmVariables;
	private Map<String, Object> variables;
	private BpmVariable delegate;

	public JacksonFieldValueConvertFilter(Map<String, DataObjectModel> boInstDataMap, Map<String, Object> bpmVariables, Map<String, Object> variables, BpmVariable delegate) {
		this.boInstDataMap = boInstDataMap;
		this.bpmVariables = bpmVariables;
		this.variables = variables;
		this.delegate = delegate;
	}

	public void doFilter(JsonRule jsonRule, EnumBuilderType type) throws FilterException {
		// Group rules are returned untouched, with no conversion.
		if (jsonRule.isGroup()) return;

		IRule rule = jsonRule.toRule();
		// A null value is left as is, so no strategy lookup happens for it.
		if (rule.getValue() == null) {
			return;
		}
		try {
			Object v = convert(rule.getValue(), rule);

			String source = rule.getSource();

			// The strategy already ran with the original source; only afterwards does a form-field
			// rule become fixed-value, e.g. a form-field script now holds the script's result as a
			// fixed value.
			if (EnumSourceType.FORM_FIELD.getValue().equals(source)) {
				rule.setSource(EnumSourceType.FIXED_VALUE.getValue());
			}
			rule.setValue(v);
		} catch (BaseException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure is wrapped, with the rule's text appended to the message.
			throw new FilterException(e.getMessage() + " for:" + rule);
		}
	}

	/**
	 * Reads type, source and custom format from the rule; the source alone decides which strategy
	 * runs.
	 */
	private Object convert(Object value, IRule rule) throws Exception {
		String type = rule.getType();
		String source = rule.getSource();
		String fmt = rule.getCustom_format();
		return VariableStrategyExecutor.execute(boInstDataMap, bpmVariables, variables, delegate, type, source, value, fmt);
	}

}
