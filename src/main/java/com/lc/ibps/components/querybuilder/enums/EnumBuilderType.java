/*
 * Names the output a rule filter prepares a rule for; SQL is the only one.
 */
package com.lc.ibps.components.querybuilder.enums;

/**
 * 查询构建类型
 */
public enum EnumBuilderType {
	SQL
}
