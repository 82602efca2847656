package com.lorsalor.play.crossword;

public final class HintEntry {
	int section;
	boolean done;
	String text;
	public int type, position;

	final TipActivity activity;

	public HintEntry(TipActivity activity, String text, int section) {		
		this.activity = activity;
		this.text = text;
		// -1 in both marks a header row, which has no clue; the other constructor supplies one.
		type = position = -1;
		done = false;
		this.section = section;
	}
	
	public HintEntry(TipActivity activity, String text, int type, int position, boolean done, int section) {
		this.activity = activity;
		this.text = text;
		this.type = type;
		this.position = position;
		this.done = done;
		this.section = section;
	}

}
