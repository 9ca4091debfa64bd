/*
 * Holds one node of a query-builder tree as Jackson reads it: either a group, with a condition and
 * child rules, or a leaf, with field, type, operator, value, source and custom_format. One class
 * serves both, so a group's leaf fields stay null and a leaf's rules stay null. Filters change
 * only value and source, and they do so in place on the object the builder goes on to read.
 */
package com.lc.ibps.components.querybuilder.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 查询规则或规则组，由Jackson读入
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonRule implements IRule {
	private String condition;
	private List<JsonRule> rules;
	private String field;
	private String type;
	private String operator;
	private Object value;
	private String source;
	private String custom_format;

	/**
	 * A group has rules and a condition (AND or OR) joining them.
	 */
	public boolean isGroup() {
		// Any node with a non-null rules list counts as a group, even an empty one, and its leaf
		// fields are then ignored.
		return rules != null;
	}

	/**
	 * The rule itself, so that what a filter sets stays in this rule.
	 */
	public IRule toRule() {
		return this;
	}

	public String getCondition() {
		return condition;
	}

	public List<JsonRule> getRules() {
		return rules;
	}

	@Override
	public String getField() {
		return field;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public String getOperator() {
		return operator;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public String getSource() {
		return source;
	}

	@Override
	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public String getCustom_format() {
		return custom_format;
	}

	@Override
	public String toString() {
		// A leaf prints as field operator value, e.g. id equal L1; a group prints null null null.
		return field + " " + operator + " " + value;
	}
}
