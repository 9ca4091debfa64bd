package com.lc.ibps.bpmn.strategy.variable.impl;

import org.springframework.stereotype.Service;

/**
 * Bean方法变量执行策略
 */
@Service
public class BeanMethodVariableStrategy extends ScriptVariableStrategy {
}
