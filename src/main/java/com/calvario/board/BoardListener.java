package com.calvario.board;

/**
 * Told by the board when the selected word changes or a tap falls outside the open cells.
 */
public interface BoardListener {

	void onCellSelected(int oldType, int oldIndex, int type, int index);

	void hideHints();
}
