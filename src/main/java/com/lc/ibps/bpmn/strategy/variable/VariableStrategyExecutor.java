/*
 * Dispatches a value conversion to a VariableStrategy Spring bean chosen by source type. Each bean
 * is looked up once, by a name built from the source type and the suffix VariableStrategy, then
 * cached.
 */
package com.lc.ibps.bpmn.strategy.variable;

import com.google.common.collect.Maps;
import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;

import java.util.Map;
import java.util.Objects;

public class VariableStrategyExecutor {
	/**
	 * Static cache keyed by source type, filled lazily by get and shared by all callers.
	 */
	private static Map<String, VariableStrategy> strategyMap = Maps.newConcurrentMap();

	private static VariableStrategy get(String sourceType) {
		VariableStrategy strategy = strategyMap.get(sourceType);
		if (Objects.isNull(strategy)) {
			// The bean is fetched from the application context on the first use of a source type.
			strategy = (VariableStrategy) AppUtil.getBean(StringUtil.build(sourceType, "VariableStrategy"));
			strategyMap.put(sourceType, strategy);
		}
		return strategy;
	}

	public static Object execute(Map<String, DataObjectModel> boInstDataMap, Map<String, Object> bpmVariables, Map<String, Object> variables, BpmVariable bpmDelegate, String targetFieldType, String sourceType, Object fieldValue, String sourceFmt) {
		return get(sourceType).execute(boInstDataMap, bpmVariables, variables, bpmDelegate, targetFieldType, sourceType, fieldValue, sourceFmt);
	}
}
