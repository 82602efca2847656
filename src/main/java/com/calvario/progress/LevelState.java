package com.calvario.progress;

import com.calvario.data.LevelInfo;

import java.util.Arrays;

/**
 * The letters on a level's board, grid[row][col]; ' ' is an empty cell.
 */
public class LevelState {

	final int id;

	public final char[][] grid;

	public LevelState(LevelInfo info) {
		this(info.id, new char[info.rows.length][info.rows[0].length()]);
		for (char[] row : grid) {
			Arrays.fill(row, ' ');
		}
	}

	LevelState(int id, char[][] grid) {
		this.id = id;
		this.grid = grid;
	}

	public char getLetter(int row, int col) {
		return grid[row][col];
	}
}
