/*
 * Keeps the signed-in user as a per-thread map and reads its id, account, main position,
 * organisation and roles from it. Each string getter gives null until setCurrentUser has run on
 * the calling thread, because every thread starts with an empty map.
 */
package com.lc.ibps.base.web.context;

import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 当前登录用户上下文
 */
public class ContextUtil {
	/**
	 * The value stays on the thread until the next setCurrentUser there; the initial empty map
	 * cannot be changed, only replaced.
	 */
	private static final ThreadLocal<Map<String, Object>> CURRENT_USER = ThreadLocal.withInitial(Collections::emptyMap);

	/**
	 * Called by the sign-in with the user's id, account, positionId (main position), orgId and
	 * roles (a list of DefaultPartyRolePo).
	 */
	public static void setCurrentUser(Map<String, Object> user) {
		CURRENT_USER.set(user);
	}

	public static String getCurrentUserId() {
		return MapUtil.getString(CURRENT_USER.get(), "id");
	}

	public static String getCurrentUserAccount() {
		return MapUtil.getString(CURRENT_USER.get(), "account");
	}

	public static String getCurrentPositionId() {
		return MapUtil.getString(CURRENT_USER.get(), "positionId");
	}

	public static String getCurrentOrgId() {
		return MapUtil.getString(CURRENT_USER.get(), "orgId");
	}

	@SuppressWarnings("unchecked")
	public static List<DefaultPartyRolePo> getCurrentRole() {
		// The cast is unchecked: roles must hold DefaultPartyRolePo elements, or reading an
		// element throws ClassCastException.
		return (List<DefaultPartyRolePo>) MapUtil.get(CURRENT_USER.get(), "roles");
	}
}
