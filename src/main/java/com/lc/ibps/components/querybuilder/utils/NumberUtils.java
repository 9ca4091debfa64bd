package com.lc.ibps.components.querybuilder.utils;

/**
 * 数字工具类
 */
public class NumberUtils {

	/**
	 * Hands on to Spring's parser; Number.class gives a BigDecimal.
	 */
	public static <T extends Number> T parseNumber(String text, Class<T> targetClass) {
		// Unparseable text throws IllegalArgumentException.
		return org.springframework.util.NumberUtils.parseNumber(text, targetClass);
	}
}
