package com.gardetec.game.board;

/**
 * The screen that shows a PuzzleController: its pager, bars and dialogs.
 */
public interface PuzzleHost {

	int getCurrentPageType();

	int getScrollState();

	int getBottomBarHeight();

	void onHandwriteChanged(PuzzleController puzzle);

	void onCellAnswered(PuzzleController puzzle, boolean mistake, boolean lastCell);

	void onMenuRequested(PuzzleController puzzle);

	void onPreviewRequested(PuzzleController puzzle, boolean visible);

	boolean isAnswerBarVisible();

}
