/*
 * Holds one hex colour string per Squawk colour code; a code outside 0-4 indexes past the array
 * and throws.
 */
package com.android.picturesharing.AppUtil;

/**
 * Squawk (text status) background colours for Color.parseColor, indexed by the post's colorCode
 * 0-4, the five colour buttons of ActivitySquawkStatus. Each matches its button's drawable, round_status_(index+1).
 */
public class ColorPalette {
	public static String[] colors = { "#E53935", "#FB8C00", "#43A047", "#1E88E5", "#8E24AA" };
}
