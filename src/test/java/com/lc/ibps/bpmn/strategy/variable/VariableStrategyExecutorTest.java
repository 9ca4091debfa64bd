/*
 * Checks that VariableStrategyExecutor turns each source type into a value of the requested field
 * type. The sources covered are fixed text, data-object fields, scripts, Spring bean calls,
 * process variables and the signed-in user. Every case goes through one helper with fixed variable
 * maps. The user case first sets a context user and saves an employee record.
 */
package com.lc.ibps.bpmn.strategy.variable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.org.api.PartyEmployeeServiceStub;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * 变量执行策略测试：各来源类型经VariableStrategyExecutor取值
 */
@SpringBootTest
class VariableStrategyExecutorTest {
	@Resource
	private ObjectMapper mapper;
	@Resource
	private PartyEmployeeServiceStub partyEmployeeService;

	/**
	 * Data objects by name, which formField paths and script expressions such as leave.days read
	 * from.
	 */
	private final Map<String, Object> variables = Collections.singletonMap("leave", new DataObjectModel(Collections.singletonMap("days", 3)));

	/**
	 * Passes an empty first map, a process-variable map holding only reason, and null for the
	 * fourth argument, so each test varies just type, source, value and format.
	 */
	private Object value(String targetFieldType, String sourceType, Object value, String sourceFmt) {
		return VariableStrategyExecutor.execute(Collections.emptyMap(), Collections.singletonMap("reason", "病假"), variables, null, targetFieldType, sourceType, value, sourceFmt);
	}

	@Test
	void eachSourceGivesItsValue() throws ParseException {
		// The source format yyyy/MM/dd must match the slashed input, and the result must equal the
		// same day parsed separately.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-14"), value("date", "fixed", "2026/12/14", "yyyy/MM/dd"));
		// With no format, a datetime string with seconds still parses to the expected moment.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-14 08:30"), value("datetime", "fixed", "2026-12-14 08:30:00", null));
		// A fixed int comes back as BigDecimal 12, while formField below gives the Integer 3
		// stored in the data object.
		assertEquals(new BigDecimal("12"), value("int", "fixed", "12", null));
		assertEquals(3, value("int", "formField", "leave.days", null));
		assertEquals(6, value("int", "script", "leave.days * 2", null));
		// 'nobody' was never saved to the employee service, so the bean call's success flag is
		// false.
		assertEquals(false, value("varchar", "beanMethod", "partyEmployeeService.get('nobody').success", null));
		assertEquals("病假", value("varchar", "bpmVariable", "reason", null));
		assertNull(value("varchar", "nullValue", "anything", null));
	}

	@Test
	void badValuesGiveBaseException() {
		assertThrows(BaseException.class, () -> value("date", "fixed", "x", "yyyy-MM-dd"));
		// Division by zero inside a script must surface with the Groovy script error code, not as
		// a raw arithmetic error.
		BaseException e = assertThrows(BaseException.class, () -> value("int", "script", "leave.days / 0", null));
		assertEquals(StateEnum.ERROR_GROOVY_SCRIPT_EXCEPTION.getCode(), e.getCode());
	}

	@Test
	void systemVariableReadsTheSignedInUserAndTheOrganisation() {
		Map<String, Object> user = new HashMap<String, Object>();
		user.put("id", "u9");
		user.put("roles", Arrays.asList(role("r1"), role("r2")));
		ContextUtil.setCurrentUser(user);
		// Saves the employee so the phone lookup for u9 has a record to find.
		partyEmployeeService.save(mapper.convertValue(ImmutableMap.of("id", "u9", "mobile", "13900000009"), PartyEmployeePo.class));
		assertEquals("u9", value("varchar", "systemVariable", "currentUserId", null));
		// Roles are joined with commas in list order.
		assertEquals("r1,r2", value("varchar", "systemVariable", "currentUserRole", null));
		assertEquals("13900000009", value("varchar", "systemVariable", "currentUserPhone", null));

		// u10 has no saved employee record, and the test expects the fallback text rather than
		// null.
		user.put("id", "u10");
		assertEquals("The_user_has_no_currentUserMail", value("varchar", "systemVariable", "currentUserMail", null));
	}

	/**
	 * Builds a role holding only an id through Jackson conversion.
	 */
	private DefaultPartyRolePo role(String id) {
		return mapper.convertValue(Collections.singletonMap("id", id), DefaultPartyRolePo.class);
	}
}
