/*
 * Runs a Groovy script taken from the "target" entry of the setting map, with the node's variables
 * bound to it, and turns any failure into a WorkFlowException. A blank script returns before the
 * variables are loaded or the engine is touched.
 */
package com.lc.ibps.bpmn.strategy.action.setting.impl;

import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.exception.WorkFlowException;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.strategy.action.setting.AbsBpmActionSettingStrategy;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 执行脚本
 */
@Service
public class ExecuteBpmActionSettingStrategy extends AbsBpmActionSettingStrategy {

	/**
	 * The engine is injected lazily, so it is resolved on first use rather than when this bean is
	 * created.
	 */
	@Resource
	@Lazy
	private GroovyScriptEngine groovyScriptEngine;

	@Override
	public void execute(ActionCmd cmd, Map<String, Object> targetMap, IBpmNodeDefine nodeDef, BpmVariable delegateTask) {
		String script = MapUtil.getString(targetMap, "target");
		if (StringUtil.isBlank(script)) {
			return;
		}
		Map<String, Object> variables = getVariables(cmd, nodeDef, delegateTask);
		try {
			groovyScriptEngine.execute(script, variables);
		} catch (Exception e) {
			// The message uses HTML line breaks and names the node, the cause, the script text and
			// the variables, so a failure can be traced back to its node configuration.
			StringBuffer sb = new StringBuffer();
			sb.append("<br/><br/>流程在节点：").append(nodeDef.getName()).append("(").append(nodeDef.getNodeId()).append(")执行script时出现异常情况！");
			sb.append("<br/>请联系管理员！");
			sb.append("<br/>可能原因为：").append(e.getMessage());
			sb.append("<br/>执行脚本为：").append(script);
			sb.append("脚本变量：").append(variables.toString());
			throw new WorkFlowException(sb.toString());
		}
	}
}
