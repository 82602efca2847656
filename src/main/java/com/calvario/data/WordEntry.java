package com.calvario.data;

/**
 * A stage: one crossword of the catalog. id is the level id (puzzle code + 100000), cellCount its
 * word count (across + down), minScore the solved words that pass it.
 */
public class WordEntry {

	public int id;

	public int groupId;

	public int minScore;

	public int cellCount;

	WordEntry(int id, int groupId, int minScore) {
		this.id = id;
		this.groupId = groupId;
		this.minScore = minScore;
	}
}
