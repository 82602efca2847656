package com.calvario.board;

/**
 * Drawing colours of the board.
 */
public class BoardCallbacks {

	int block = 0xFF37474F;

	int open = 0xFFFFFFFF;

	int word = 0xFFFFF59D;

	int cursor = 0xFFFFB74D;

	int text = 0xFF212121;
}
