/*
 * Holds two fixed values, e.g. a column name with its value, or a where text with its bind values.
 */
package com.lc.ibps.base.core.util.optional;

/**
 * 二元组
 */
public class Pair<F, S> {
	private final F first;
	private final S second;

	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}

	public F getFirst() {
		return first;
	}

	public S getSecond() {
		return second;
	}
}
