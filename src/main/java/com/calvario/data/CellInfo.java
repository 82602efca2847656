package com.calvario.data;

/**
 * Per-word data of the board: index keys the candidate letters, cached in letters.
 */
public class CellInfo {

	public int index;

	public char[] letters;
}
