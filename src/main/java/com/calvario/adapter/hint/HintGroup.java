/*
 * Builds the numbered clue rows for one direction of a PuzzleGame and marks the clues whose word
 * is fully right. Each call to setWords rebuilds the rows from the puzzle's current letters.
 */
package com.calvario.adapter.hint;

import com.calvario.board.PuzzleGame;

import java.util.ArrayList;
import java.util.List;

/**
 * The clues of one direction; solved ones are marked.
 */
public class HintGroup {

	final String title;
	final List<HintItem> items = new ArrayList<HintItem>();
	private final PuzzleGame puzzle;
	private final int type;

	public HintGroup(PuzzleGame puzzle, int type, String title) {
		this.puzzle = puzzle;
		this.type = type;
		this.title = title;
	}

	public void setWords(String[] clues) {
		items.clear();
		for (int i = 0; i < clues.length; i++) {
			// A clue is solved only when every cell holds the right letter. For example, 3 right
			// letters in a 4-letter word is not solved. The clue's position i is taken as the
			// word's index for this type.
			boolean solved = puzzle.getFilledLength(type, i) == puzzle.getAnswerLength(type, i);
			items.add(new HintItem(type, i, (i + 1) + ". " + clues[i] + (solved ? " ✔" : "")));
		}
	}
}
