package com.calvario.data;

/**
 * A chapter. chain 1 opens the first stage of every group; order 0 lists groups as stored, any
 * other value reversed.
 */
public class PuzzleMeta {

	public String title;

	public int chain;

	public int order;

	PuzzleMeta(String title, int chain, int order) {
		this.title = title;
		this.chain = chain;
		this.order = order;
	}
}
