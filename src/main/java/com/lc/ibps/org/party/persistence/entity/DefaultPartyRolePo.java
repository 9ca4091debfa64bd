/*
 * A role record that carries only its id.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * 角色
 */
public class DefaultPartyRolePo {
	private String id;

	public String getId() {
		return id;
	}
}
