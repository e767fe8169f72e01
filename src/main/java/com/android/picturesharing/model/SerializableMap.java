/*
 * Wraps a HashMap so it can go into extras as one Serializable object. The map itself is stored,
 * not copied.
 */
package com.android.picturesharing.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Carries a post's HashMap in an Intent extra.
 */
public class SerializableMap implements Serializable {
	private final HashMap map;

	public SerializableMap(HashMap map) { this.map = map; }

	public HashMap getMap() { return map; }
}
