/*
 * An employee record with id, mobile, email, wcAccount and positions and getters only;
 * ActionSettingExample.run fills it from the input's user object.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * 员工
 */
public class PartyEmployeePo {
	private String id;
	private String mobile;
	private String email;
	private String wcAccount;
	private String positions;

	public String getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}

	public String getWcAccount() {
		return wcAccount;
	}

	public String getPositions() {
		return positions;
	}
}
