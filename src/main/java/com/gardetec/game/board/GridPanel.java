/*
 * Wraps a CrosswordView as the grid page; bind hands it a board, and refresh only redraws it,
 * whatever force says.
 */
package com.gardetec.game.board;

import android.app.Activity;
import android.view.View;

import com.lorsalor.game.puzzle.CrosswordGrid;
import com.lorsalor.play.crossword.board.CrosswordView;

/**
 * The grid page: the board view of the old engine.
 */
public class GridPanel {

	final CrosswordView view;

	GridPanel(Activity activity) {
		view = new CrosswordView(activity, null);
	}

	void bind(CrosswordGrid board) {
		view.setGameWorker(board);
	}

	public View getView() {
		return view;
	}

	public void refresh(boolean force) {
		view.invalidate();
	}

}
