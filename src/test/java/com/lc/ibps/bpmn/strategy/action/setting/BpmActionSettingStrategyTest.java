/*
 * Runs each action kind (insert, update, delete, insertOrUpdate and script) through
 * ActionSettingExample.run against the t_leave table, then reads the rows back through
 * MybatisTemplateProvider. One more test calls JacksonFieldValueConvertFilter directly. Each
 * action test works on rows with its own id prefix or remark (T-i, T-u, T-d, T-iu, T-s), so rows
 * left by other tests don't change its assertions. Rows come back keyed by upper-case column
 * names, which is how the assertions read them.
 */
package com.lc.ibps.bpmn.strategy.action.setting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.ActionSettingExample;
import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.framework.persistence.MybatisTemplateProvider;
import com.lc.ibps.bpmn.api.exception.WorkFlowException;
import com.lc.ibps.bpmn.strategy.condition.rule.JacksonFieldValueConvertFilter;
import com.lc.ibps.components.querybuilder.enums.EnumBuilderType;
import com.lc.ibps.components.querybuilder.exception.FilterException;
import com.lc.ibps.components.querybuilder.model.JsonRule;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

/**
 * 节点动作设置测试：每个动作经示例启动的执行路径运行，各用自己的数据行
 */
@SpringBootTest
class BpmActionSettingStrategyTest {
	@Resource
	private ApplicationContext context;
	@Resource
	private ObjectMapper mapper;
	@Resource
	private MybatisTemplateProvider mybatisTemplateProvider;

	/**
	 * Runs the settings as the start does, at node n1 for user u1, with the form leave
	 * {id: leaveId, days: 2} and the process variable reason. Single quotes stand for double ones.
	 */
	private void run(String leaveId, String settings) throws IOException {
		// leaveId becomes the form's leave.id, which formField sources and rules resolve, so it
		// ties the inserted or matched row to the test's prefix. The quote swap also applies to
		// the settings text, so no value in it can hold a single quote.
		ActionSettingExample.run(context, mapper.readTree(("{'node':{'nodeId':'n1','name':'审批'},'user':{'id':'u1','roles':[]},'bo':{'leave':{'id':'"
				+ leaveId + "','days':2}},'variables':{'reason':'病假'},'settings':[" + settings + "]}").replace('\'', '"')));
	}

	private void insertRow(String id, String status, Integer days) {
		// days may be null, which the delete test needs for its is_null rule.
		mybatisTemplateProvider.execute("insert into t_leave(id, status, days) values(#{p0}, #{p1}, #{p2})", id, status, days);
	}

	private List<Map<String, Object>> rows(String idPrefix) {
		// The prefix match ordered by id gives a fixed row order, e.g. T-u1 before T-u2.
		return mybatisTemplateProvider.query("select * from t_leave where id like #{p0} order by id", idPrefix + "%");
	}

	@Test
	void insertTakesEachFieldFromItsSourceAndGeneratesTheKey() throws IOException {
		// No field sets id, only targetPk names it, so the row is found by remark and the test
		// expects the action to fill the key.
		run("T-i", "{'type':'insert','target':'t_leave','targetPk':'id','targetFields':["
				+ "{'targetField':'applicant','targetFieldType':'varchar','sourceType':'systemVariable','sourceValue':'currentUserId'},"
				+ "{'targetField':'reason','targetFieldType':'varchar','sourceType':'bpmVariable','sourceValue':'reason'},"
				+ "{'targetField':'remark','targetFieldType':'varchar','sourceType':'fixed','sourceValue':'T-insert'}]}");
		Map<String, Object> row = mybatisTemplateProvider.query("select * from t_leave where remark = #{p0}", "T-insert").get(0);
		// u1 comes from the signed-in user through currentUserId, and 病假 from the process variable
		// reason.
		assertEquals("u1", row.get("APPLICANT"));
		assertEquals("病假", row.get("REASON"));
		assertNotNull(row.get("ID"));
	}

	@Test
	void updateChangesOnlyTheRowsThatBothRulesMatch() throws IOException {
		insertRow("T-u1", "new", 1);
		insertRow("T-u2", "new", 1);
		// leave.id resolves to T-u1, so the filter reads id = T-u1 AND status = new, which only
		// T-u1 meets.
		run("T-u1", "{'type':'update','target':'t_leave','targetFields':["
				+ "{'targetField':'status','targetFieldType':'varchar','sourceType':'fixed','sourceValue':'done'}],"
				+ "'filterConditionFields':{'condition':'AND','rules':["
				+ "{'field':'id','type':'string','operator':'equal','value':'leave.id','source':'formField'},"
				+ "{'field':'status','type':'string','operator':'equal','value':'new','source':'fixed'}]}}");
		List<Map<String, Object>> rows = rows("T-u");
		assertEquals("done", rows.get(0).get("STATUS"));
		assertEquals("new", rows.get(1).get("STATUS"));
	}

	@Test
	void deleteRemovesOnlyTheRowsThatTheNestedFilterMatches() throws IOException {
		insertRow("T-d1", "old", null);
		insertRow("T-d2", "old", 3);
		insertRow("T-d3", "keep", 9);
		// The filter reads status = old AND (days is null OR days > 5): T-d1 matches through its
		// null days, T-d2 has 3 and stays, and T-d3 fails on status.
		run("T-d", "{'type':'delete','target':'t_leave','filterConditionFields':{'condition':'AND','rules':["
				+ "{'field':'status','type':'string','operator':'equal','value':'old','source':'fixed'},"
				+ "{'condition':'OR','rules':[{'field':'days','type':'integer','operator':'is_null','source':'fixed'},"
				+ "{'field':'days','type':'integer','operator':'greater','value':'5','source':'fixed'}]}]}}");
		List<Map<String, Object>> rows = rows("T-d");
		assertEquals(2, rows.size());
		assertEquals("T-d2", rows.get(0).get("ID"));
		assertEquals("T-d3", rows.get(1).get("ID"));
	}

	@Test
	void insertOrUpdateInsertsFirstThenUpdatesTheSameRow() throws IOException {
		String setting = "{'type':'insertOrUpdate','target':'t_leave','targetPk':'id','targetFields':["
				+ "{'targetField':'id','targetFieldType':'varchar','sourceType':'formField','sourceValue':'leave.id'},"
				+ "{'targetField':'status','targetFieldType':'varchar','sourceType':'fixed','sourceValue':'saved'}],"
				+ "'filterConditionFields':{'condition':'AND','rules':[{'field':'id','type':'string','operator':'equal','value':'leave.id','source':'formField'}]}}";
		// On the first run no row has id T-iu, so one is inserted with status saved.
		run("T-iu", setting);
		assertEquals("saved", rows("T-iu").get(0).get("STATUS"));
		// Changing the status outside the action lets the second run show an update rather than a
		// skip.
		mybatisTemplateProvider.execute("update t_leave set status = 'changed' where id = 'T-iu'");
		run("T-iu", setting);
		List<Map<String, Object>> rows = rows("T-iu");
		// Still one row, back to saved, so the second run matched the filter and updated instead
		// of inserting again.
		assertEquals(1, rows.size());
		assertEquals("saved", rows.get(0).get("STATUS"));
	}

	@Test
	void scriptActionRunsOverTheNodeVariablesAndNamesTheNodeWhenItFails() throws IOException {
		// The slashes make a Groovy string, so #{p0} reaches MyBatis as is.
		// mybatisTemplateProvider is not among the variables, so it resolves to the Spring bean of
		// that name, and nodeId gives n1.
		run("T-s", "{'type':'execute','target':'mybatisTemplateProvider.execute(/insert into t_leave(id, remark) values(#{p0}, #{p1})/, leave.id, nodeId)'}");
		assertEquals("n1", rows("T-s").get(0).get("REMARK"));
		// 1/0 throws inside the script, and the action reports it as WorkFlowException naming the
		// node as name(id).
		WorkFlowException e = assertThrows(WorkFlowException.class, () -> run("T-s", "{'type':'execute','target':'1/0'}"));
		assertTrue(e.getMessage().contains("审批(n1)"), e.getMessage());
	}

	@Test
	void filterConvertsEachRuleValueThroughItsSource() throws IOException {
		// Only the third map holds leave, and the delegate task is null, yet leave.id still
		// resolves from it.
		JacksonFieldValueConvertFilter filter = new JacksonFieldValueConvertFilter(Collections.emptyMap(), Collections.emptyMap(),
				Collections.singletonMap("leave", new DataObjectModel(Collections.singletonMap("id", "L1"))), null);
		JsonRule formField = rule("{'field':'id','type':'string','operator':'equal','value':'leave.id','source':'formField'}");
		filter.doFilter(formField, EnumBuilderType.SQL);
		assertEquals("L1", formField.getValue());
		// Once its value is resolved, the rule is marked fixed.
		assertEquals("fixed", formField.getSource());
		// A date without a pattern fails in an unchecked parse; one with a pattern as BaseException.
		assertThrows(FilterException.class, () -> filter.doFilter(rule("{'field':'start_date','type':'date','operator':'equal','value':'2026/12','source':'fixed'}"), EnumBuilderType.SQL));
		assertThrows(BaseException.class, () -> filter.doFilter(rule("{'field':'start_date','type':'date','operator':'equal','value':'x','source':'fixed','custom_format':'yyyy-MM-dd'}"), EnumBuilderType.SQL));
	}

	private JsonRule rule(String json) throws IOException {
		// Reads one rule with the same quote swap as run.
		return mapper.readValue(json.replace('\'', '"'), JsonRule.class);
	}
}
