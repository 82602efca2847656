package com.lorsalor.play.crossword;

public final class HintEntry {
	int index;
	boolean done;
	String text;
	public int start, end;

	final TipActivity activity;

	public HintEntry(TipActivity activity, String text, int index) {		
		this.activity = activity;
		this.text = text;
		// -1 in both bounds marks an entry with no range yet; the other constructor supplies one.
		start = end = -1;
		done = false;
		this.index = index;
	}
	
	public HintEntry(TipActivity activity, String text, int start, int end, boolean done, int index) {
		this.activity = activity;
		this.text = text;
		this.start = start;
		this.end = end;
		this.done = done;
		this.index = index;
	}

}
