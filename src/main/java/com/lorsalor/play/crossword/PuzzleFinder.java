package com.lorsalor.play.crossword;

import java.util.Iterator;
import java.util.List;

import com.lorsalor.game.puzzle.PuzzleRecord;
import com.lorsalor.game.puzzle.SolutionStore;

final class PuzzleFinder  {
	 List records;

	
	public PuzzleFinder(TopicActivity activity, SolutionStore solutions) {
		this.activity = activity;
		this.records = solutions.loadSolutions();
	}

	/**
	 * Linear scan. Returns the first type-1 record whose puzzle reference equals code, or null if
	 * there is none.
	 */
	public final PuzzleRecord findPuzzle(long code) {
		for (Iterator it = records.iterator(); it.hasNext(); ) {
			PuzzleRecord progress = (PuzzleRecord) it.next();
			if (progress.getType() == 1 && progress.getPuzzleRef() == code) {
				return progress;
			}
		}
		return null;
	}

	final TopicActivity activity;
	
}
