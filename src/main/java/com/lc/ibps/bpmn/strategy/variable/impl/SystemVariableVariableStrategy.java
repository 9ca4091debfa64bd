/*
 * Replaces a system-variable key with the matching value for the current user or clock. User
 * details come from the request context, while phone, mail, WeChat account and positions come from
 * the employee service. Unmatched keys pass through unchanged. Any result that ends up empty
 * becomes a marker string naming the key.
 */
package com.lc.ibps.bpmn.strategy.variable.impl;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.id.SystemClock;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmVariable;
import com.lc.ibps.bpmn.strategy.variable.VariableStrategy;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.form.constants.SystemVariable;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 系统变量执行策略
 */
@Service
public class SystemVariableVariableStrategy implements VariableStrategy {
	/**
	 * Lazily injected; only the phone, mail, WeChat and position branches call it.
	 */
	@Autowired
	@Lazy
	private IPartyEmployeeService partyEmployeeService;

	@Override
	public Object execute(Map<String, DataObjectModel> boInstDataMap, Map<String, Object> bpmVariables, Map<String, Object> variables, BpmVariable bpmDelegate, String targetFieldType, String sourceType,
			Object value, String sourceFmt) {
		// Keeps the original key so the empty-result marker can name it after value is
		// overwritten.
		String type = (String) value;
		if (SystemVariable.CURRENT_USERID.key().equals(value)) {
			value = ContextUtil.getCurrentUserId();
		} else if (SystemVariable.CURRENT_USERNAME.key().equals(value)) {
			value = ContextUtil.getCurrentUserAccount();
		}else if (SystemVariable.CURRENT_USER_MAIN_POSITION.key().equals(value)) {
			value = ContextUtil.getCurrentPositionId();
		} else if (SystemVariable.CURRENT_USER_ROLE.key().equals(value)) {
			// Roles are joined as comma-separated ids, e.g. ids r1 and r2 give "r1,r2"; no roles
			// gives an empty string, which then becomes the marker.
			List<DefaultPartyRolePo> roles = ContextUtil.getCurrentRole();
			if(BeanUtils.isNotEmpty(roles)) {
				List<String> ids=new ArrayList<String>();
				for(DefaultPartyRolePo defaultPartyRolePo:roles) {
					ids.add(defaultPartyRolePo.getId());
				}
				value = String.join(",", ids);
			}else {
				value="";
			}
		} else if (SystemVariable.CURRENT_DATE.key().equals(value)) {
			// Date, time and timestamp all come from the same SystemClock reading, as java.sql
			// types.
			value = new Date(SystemClock.now());
		} else if (SystemVariable.CURRENT_DATETIME.key().equals(value)) {
			value = new Timestamp(SystemClock.now());
		} else if (SystemVariable.CURRENT_TIME.key().equals(value)) {
			value = new Time(SystemClock.now());
		}else if (SystemVariable.CURRENT_USER_ORG.key().equals(value)) {
			value = ContextUtil.getCurrentOrgId();
		}else if (SystemVariable.CURRENT_USER_PHONE.key().equals(value)) {
			// An unsuccessful service result gives an empty string and thus the marker.
			APIResult<PartyEmployeePo> employeeResult=partyEmployeeService.get(ContextUtil.getCurrentUserId());
			if (employeeResult.isSuccess()) {
				PartyEmployeePo employeePo = employeeResult.getData();
				value = employeePo.getMobile();
			}else {
				value="";
			}
		}else if (SystemVariable.CURRENT_USER_MAIL.key().equals(value)) {
			APIResult<PartyEmployeePo> employeeResult=partyEmployeeService.get(ContextUtil.getCurrentUserId());
			if (employeeResult.isSuccess()) {
				PartyEmployeePo employeePo = employeeResult.getData();
				value = employeePo.getEmail();
			}else {
				value="";
			}
		}else if (SystemVariable.CURRENT_USER_WECHAT.key().equals(value)) {
			APIResult<PartyEmployeePo> employeeResult=partyEmployeeService.get(ContextUtil.getCurrentUserId());
			if (employeeResult.isSuccess()) {
				PartyEmployeePo employeePo = employeeResult.getData();
				value = employeePo.getWcAccount();
			}else {
				value="";
			}
		}else if (SystemVariable.CURRENT_USER_POSITION.key().equals(value)) {
			APIResult<PartyEmployeePo> employeeResult=partyEmployeeService.get(ContextUtil.getCurrentUserId());
			if (employeeResult.isSuccess()) {
				PartyEmployeePo employeePo = employeeResult.getData();
				value = employeePo.getPositions();
			}else {
				value="";
			}
		}
		// An empty result becomes the marker, e.g. a user with no mail gives "The_user_has_no_"
		// followed by the key.
		if (BeanUtils.isEmpty(value)) {
			value = StringUtil.build("The_user_has_no_", type);
		}
		return value;
	}

}
