/*
 * Lets code rewrite a rule in place before its SQL text is built, e.g. by replacing a form-field
 * path with its value.
 */
package com.lc.ibps.components.querybuilder.support.filter;

import com.lc.ibps.components.querybuilder.enums.EnumBuilderType;
import com.lc.ibps.components.querybuilder.exception.FilterException;
import com.lc.ibps.components.querybuilder.model.JsonRule;

/**
 * 规则过滤器，在构建查询前处理每条规则
 */
public interface IRuleFilter {

	void doFilter(JsonRule jsonRule, EnumBuilderType type) throws FilterException;
}
