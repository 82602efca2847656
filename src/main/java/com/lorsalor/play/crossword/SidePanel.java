/*
 * Wires the side_prev and side_next buttons to one handler, which steps through all the clues as a
 * single ring and jumps the activity to the result.
 */
package com.lorsalor.play.crossword;

import android.view.View;

/**
 * The left panel of clue navigation: the previous and the next clue, across then down, round.
 */
final class SidePanel implements View.OnClickListener {

	private final BattleActivity activity;

	private final View root;

	SidePanel(BattleActivity activity) {
		this.activity = activity;
		root = activity.viewFinder.findView(R.id.side_panel);
		root.findViewById(R.id.side_prev).setOnClickListener(this);
		root.findViewById(R.id.side_next).setOnClickListener(this);
	}

	void setVisible(int visibility) {
		root.setVisibility(visibility);
	}

	@Override
	public void onClick(View view) {
		int across = activity.puzzleGame.info.across.length;
		int total = across + activity.puzzleGame.info.down.length;
		int step = view.getId() == R.id.side_next ? 1 : -1;
		// Across clues take positions 0 to across-1, and down clues follow them. With 5 across and
		// 4 down, next from down clue 3 gives (5+3+1+9)%9 = 0, the first across clue. Adding total
		// keeps a step back from position 0 non-negative.
		int position = ((activity.boardView.direction == 1 ? 0 : across) + activity.boardView.index + step + total) % total;
		activity.jumpToCell(position < across ? 1 : 2, position < across ? position : position - across);
	}
}
