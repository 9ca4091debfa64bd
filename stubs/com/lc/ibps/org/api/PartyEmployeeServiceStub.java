/*
 * Answers get only from records passed to save, keyed by employee id.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

/**
 * 组织服务替身（stand-in）：真正的员工服务是另一台组织服务器，这里不重建它，
 * 只按交给它的员工记录应答。
 */
@Service("partyEmployeeService")
public class PartyEmployeeServiceStub implements IPartyEmployeeService {
	private final Map<String, PartyEmployeePo> employees = new ConcurrentHashMap<String, PartyEmployeePo>();

	/**
	 * Keeps the employee's record, by its id, for later lookups.
	 */
	public void save(PartyEmployeePo employee) {
		employees.put(employee.getId(), employee);
	}

	@Override
	public APIResult<PartyEmployeePo> get(String id) {
		PartyEmployeePo employee = employees.get(id);
		return new APIResult<PartyEmployeePo>(employee != null, employee);
	}
}
