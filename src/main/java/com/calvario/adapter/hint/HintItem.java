package com.calvario.adapter.hint;

/**
 * One clue of the picker: direction type (1 across, 2 down) and index.
 */
public class HintItem {

	public final int type;
	public final int index;
	final String text;

	HintItem(int type, int index, String text) {
		this.type = type;
		this.index = index;
		this.text = text;
	}
}
