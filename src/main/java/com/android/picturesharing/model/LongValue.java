/*
 * Immutable wrapper for a single long, fixed at construction.
 */
package com.android.picturesharing.model;

public class LongValue {
	private final long value;

	public LongValue(long value) { this.value = value; }

	public long getValue() { return value; }
}
