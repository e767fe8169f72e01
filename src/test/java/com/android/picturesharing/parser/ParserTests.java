/*
 * Helpers shared by the parser tests. json turns single-quoted text into a JSONObject, and the two
 * reflection methods clear or read every public boolean field of a parser class.
 */
package com.android.picturesharing.parser;

import java.lang.reflect.Field;

import org.json.JSONObject;

/** Shared helpers: the parsers report success through static flags that they never clear. */
final class ParserTests {
	private ParserTests() {}

	/** Parses JSON written with single quotes. */
	static JSONObject json(String text) {
		try {
			// Every single quote becomes a double quote, so values written this way cannot contain
			// an apostrophe.
			return new JSONObject(text.replace('\'', '"'));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static void clearFlags(Class<?> parser) throws IllegalAccessException {
		for (Field f : parser.getFields()) {
			// getFields lists only public fields. setBoolean with a null target works only for
			// static fields and throws for instance fields.
			if (f.getType() == boolean.class) f.setBoolean(null, false);
		}
	}

	/** Name of a flag that is set, or null when none is. */
	static String setFlag(Class<?> parser) throws IllegalAccessException {
		for (Field f : parser.getFields()) {
			// Giving back the name rather than true means a failed assertNull reports which flag
			// was set.
			if (f.getType() == boolean.class && f.getBoolean(null)) return f.getName();
		}
		return null;
	}
}
