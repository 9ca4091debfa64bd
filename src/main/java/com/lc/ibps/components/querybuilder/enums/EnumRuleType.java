/*
 * Maps rule field types to the lower-case type names that query-builder rules carry, such as date
 * or integer.
 */
package com.lc.ibps.components.querybuilder.enums;

/**
 * 规则字段类型
 */
public enum EnumRuleType {
	DATE("date"), DATETIME("datetime"), TIME("time"), INTEGER("integer"), DOUBLE("double");

	private final String value;

	EnumRuleType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
