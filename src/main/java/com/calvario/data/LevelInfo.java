package com.calvario.data;

/**
 * One crossword: clues per direction and the solution rows, where '\uff0a' marks a blocked cell.
 */
public class LevelInfo {

	public int id;

	public String[] across;

	public String[] down;

	public String[] rows;

	LevelInfo(int id, String[] across, String[] down, String[] rows) {
		this.id = id;
		this.across = across;
		this.down = down;
		this.rows = rows;
	}
}
