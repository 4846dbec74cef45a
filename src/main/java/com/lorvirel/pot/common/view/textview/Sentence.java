/*
 * Keeps only the line's text; the other constructor arguments are not stored.
 */
package com.lorvirel.pot.common.view.textview;

/** One line of text shown by VerticalScrollTextView. */
public class Sentence {

	private String name;

	public Sentence(int index, String name, long time) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
