/*
 * Reads one query-builder rule; only value and source have setters, so a filter can rewrite them.
 */
package com.lc.ibps.components.querybuilder.model;

/**
 * 查询规则
 */
public interface IRule {

	String getField();

	String getType();

	String getOperator();

	Object getValue();

	void setValue(Object value);

	String getSource();

	void setSource(String source);

	String getCustom_format();
}
