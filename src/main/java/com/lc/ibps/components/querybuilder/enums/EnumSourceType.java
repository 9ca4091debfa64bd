/*
 * Maps rule value sources to their JSON names: fixed for a literal, formField for a
 * business-object path such as leave.id.
 */
package com.lc.ibps.components.querybuilder.enums;

/**
 * 规则值来源类型
 */
public enum EnumSourceType {
	FIXED_VALUE("fixed"), FORM_FIELD("formField");

	private final String value;

	EnumSourceType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
