/*
 * Mutable holder for one text string, which is null until setText is called.
 */
package com.android.picturesharing.model;

public class TextValue {
	private String text;

	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
}
