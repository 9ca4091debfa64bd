/*
 * Starts a Spring Boot context, reads one JSON input file and does the process engine's part for
 * it. run turns the input's user, bo, variables, node and settings into the objects the strategies
 * expect, runs each setting through its strategy bean in list order, and collects the tables the
 * settings target. main then prints every row of each of those tables and closes the context.
 * setCurrentUser has to come before the strategy calls, since the user is held per thread and read
 * while they run, e.g. for a currentUserId source.
 */
package com.lc.ibps;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.framework.persistence.MybatisTemplateProvider;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.strategy.action.setting.BpmActionSettingStrategy;
import com.lc.ibps.org.api.PartyEmployeeServiceStub;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 示例启动：代替流程引擎执行一个节点的动作设置，再打印设置所指各表的数据
 */
@SpringBootApplication
public class ActionSettingExample {

	public static void main(String[] args) throws IOException {
		ConfigurableApplicationContext context = SpringApplication.run(ActionSettingExample.class, args);
		// args[0] is the path of the JSON input; with no argument this throws
		// ArrayIndexOutOfBoundsException after the context has started.
		Set<String> tables = run(context, context.getBean(ObjectMapper.class).readTree(new File(args[0])));
		for (String table : tables) {
			// Tables come out in the order the settings first named them, each once, with one
			// printed line per row.
			for (Map<String, Object> row : context.getBean(MybatisTemplateProvider.class).query("select * from " + table)) {
				System.out.println(table + " " + row);
			}
		}
		context.close();
	}

	/**
	 * Does the engine's part for one input: signs its user in (the sign-in service is not rebuilt),
	 * gives the organisation stand-in the user's employee record, runs each setting through the bean
	 * type + "BpmActionSettingStrategy", and returns the tables that the settings name.
	 */
	public static Set<String> run(ApplicationContext context, JsonNode input) {
		ObjectMapper mapper = context.getBean(ObjectMapper.class);
		JsonNode userNode = input.get("user");
		// The whole user object becomes the signed-in user map, so any extra key such as account
		// or orgId passes through to ContextUtil.
		Map<String, Object> user = mapper.convertValue(userNode, new TypeReference<Map<String, Object>>() {});
		// roles is replaced by typed role objects, because ContextUtil.getCurrentRole casts the
		// list to DefaultPartyRolePo and plain JSON maps would fail when its elements are read.
		user.put("roles", mapper.convertValue(userNode.get("roles"), new TypeReference<List<DefaultPartyRolePo>>() {}));
		ContextUtil.setCurrentUser(user);
		// The same user object is read as an employee record, so its id, mobile, email, wcAccount
		// and positions become available to lookups by id.
		context.getBean(PartyEmployeeServiceStub.class).save(mapper.convertValue(userNode, PartyEmployeePo.class));

		Map<String, DataObjectModel> boInstDataMap = new HashMap<String, DataObjectModel>();
		// Each business-object code maps to its instance, e.g. bo {leave: {id, days}} gives leave
		// as a DataObjectModel that scripts read as leave.id.
		mapper.convertValue(input.get("bo"), new TypeReference<Map<String, Map<String, Object>>>() {})
				.forEach((code, data) -> boInstDataMap.put(code, new DataObjectModel(data)));
		Map<String, Object> variables = mapper.convertValue(input.get("variables"), new TypeReference<Map<String, Object>>() {});
		// getVariables returns a new empty map on each call, so the variables a strategy merges
		// are the process variables alone.
		ActionCmd cmd = new ActionCmd() {
			@Override
			public Map<String, Object> getVariables() {
				return new HashMap<String, Object>();
			}

			@Override
			public Map<String, DataObjectModel> getDataObjectModels() {
				return boInstDataMap;
			}
		};
		// BpmVariable has a single method, so a lambda over the input's variables serves as the
		// delegate task.
		BpmVariable delegateTask = () -> variables;
		// The node is read from the input on every call; an input without node fails only when a
		// strategy asks for the id or name.
		IBpmNodeDefine nodeDef = new IBpmNodeDefine() {
			@Override
			public String getNodeId() {
				return input.get("node").get("nodeId").asText();
			}

			@Override
			public String getName() {
				return input.get("node").get("name").asText();
			}
		};

		Set<String> tables = new LinkedHashSet<String>();
		for (Map<String, Object> setting : mapper.convertValue(input.get("settings"), new TypeReference<List<Map<String, Object>>>() {})) {
			String type = MapUtil.getString(setting, "type");
			// The bean name is the type plus the suffix, e.g. insert gives
			// insertBpmActionSettingStrategy; an unknown type makes Spring throw, and a throwing
			// setting stops the loop before its table is recorded.
			context.getBean(type + "BpmActionSettingStrategy", BpmActionSettingStrategy.class).execute(cmd, setting, nodeDef, delegateTask);
			// The script action's target is its script, not a table.
			if (!"execute".equals(type)) {
				// The set keeps first-seen order and drops repeats, so two settings on t_leave
				// give one entry.
				tables.add(MapUtil.getString(setting, "target"));
			}
		}
		return tables;
	}
}
