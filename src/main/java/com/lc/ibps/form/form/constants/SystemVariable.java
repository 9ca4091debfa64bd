/*
 * Lists the system variables a field source can name, each with its camel-case key such as
 * currentUserId. The keys cover the current user's id, name, positions, role, organisation, phone,
 * mail and WeChat, and the current date, date-time and time.
 */
package com.lc.ibps.form.form.constants;

/**
 * 系统变量
 */
public enum SystemVariable {
	CURRENT_USERID("currentUserId"),
	CURRENT_USERNAME("currentUserName"),
	CURRENT_USER_MAIN_POSITION("currentUserMainPosition"),
	CURRENT_USER_ROLE("currentUserRole"),
	CURRENT_USER_ORG("currentUserOrg"),
	CURRENT_USER_PHONE("currentUserPhone"),
	CURRENT_USER_MAIL("currentUserMail"),
	CURRENT_USER_WECHAT("currentUserWechat"),
	CURRENT_USER_POSITION("currentUserPosition"),
	CURRENT_DATE("currentDate"),
	CURRENT_DATETIME("currentDatetime"),
	CURRENT_TIME("currentTime");

	private final String key;

	SystemVariable(String key) {
		this.key = key;
	}

	/**
	 * The text that a systemVariable source's value names.
	 */
	public String key() {
		return key;
	}
}
