package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * 员工服务，由组织服务提供
 */
public interface IPartyEmployeeService {

	/**
	 * The employee of that id; a failed result when there is none.
	 */
	APIResult<PartyEmployeePo> get(String id);
}
