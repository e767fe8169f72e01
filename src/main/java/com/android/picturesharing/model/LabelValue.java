/*
 * Mutable holder for one label string, which is null until setLabel is called.
 */
package com.android.picturesharing.model;

public class LabelValue {
	private String label;

	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
}
