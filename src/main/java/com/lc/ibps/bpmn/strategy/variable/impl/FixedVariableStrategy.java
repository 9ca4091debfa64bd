/*
 * Converts a literal rule value to the target field type: text becomes a date or a number, and
 * anything else is returned unchanged.
 */
package com.lc.ibps.bpmn.strategy.variable.impl;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateFormatUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;
import com.lc.ibps.bpmn.strategy.variable.VariableStrategy;
import com.lc.ibps.components.querybuilder.enums.EnumRuleType;
import com.lc.ibps.components.querybuilder.utils.NumberUtils;

import java.text.ParseException;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 固定值变量执行策略
 */
@Service
public class FixedVariableStrategy implements VariableStrategy {

	@Override
	public Object execute(Map<String, DataObjectModel> boInstDataMap, Map<String, Object> bpmVariables, Map<String, Object> variables, BpmVariable bpmDelegate, String targetFieldType, String sourceType,
			Object value, String sourceFmt) {
		// Null or empty values skip conversion and are returned as given.
		if (BeanUtils.isNotEmpty(value)) {
			// Date, timestamp, datetime and the rule DATE, DATETIME and TIME types parse the value
			// as text.
			if (targetFieldType.equals("date") || targetFieldType.equals("timestamp") || targetFieldType.equals("datetime") || targetFieldType.equals(EnumRuleType.DATE.getValue()) || targetFieldType.equals(EnumRuleType.DATETIME.getValue()) || targetFieldType.equals(EnumRuleType.TIME.getValue())) {
				// With a custom format the text is parsed with it, and a ParseException is wrapped
				// in BaseException; without one the default parse is used.
				if (StringUtil.isNotBlank(sourceFmt)) {
					try {
						value = DateFormatUtil.parse(((String) value), sourceFmt);
					} catch (ParseException e) {
						throw new BaseException(e);
					}
				} else {
					value = DateFormatUtil.parse(((String) value));
				}
			} else if (targetFieldType.equals("int") || targetFieldType.equals("number") || targetFieldType.equals("numeric") || targetFieldType.equals(EnumRuleType.INTEGER.getValue()) || targetFieldType.equals(EnumRuleType.DOUBLE.getValue())) {
				// The value's text is parsed into a Number, e.g. type int with "12" yields a
				// Number for 12.
				value = NumberUtils.parseNumber(value.toString(), Number.class);
			}
		}
		return value;
	}

}
