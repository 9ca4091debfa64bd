package com.lc.ibps.base.core.engine.script;

import com.lc.ibps.base.core.util.AppUtil;

import java.util.Map;

import org.springframework.stereotype.Component;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

/**
 * Groovy脚本引擎
 */
@Component
public class GroovyScriptEngine {

	/**
	 * Evaluates the script over vars; a name that is not in vars is the Spring bean of that name.
	 * Methods stay non-final, since callers inject this class through a lazy proxy.
	 */
	public Object executeObject(String script, Map<String, Object> vars) {
		Binding binding = new Binding(vars) {
			@Override
			public Object getVariable(String name) {
				// A name missing from vars is looked up as a Spring bean, so an unknown name fails
				// in getBean and not in Groovy.
				return hasVariable(name) ? super.getVariable(name) : AppUtil.getBean(name);
			}
		};
		// Each call builds a new shell, so no variables carry over from one script to the next.
		return new GroovyShell(binding).evaluate(script);
	}

	public void execute(String script, Map<String, Object> vars) {
		executeObject(script, vars);
	}
}
