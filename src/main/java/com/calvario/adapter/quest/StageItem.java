package com.calvario.adapter.quest;

import com.calvario.data.WordEntry;
import com.calvario.progress.LevelProgress;

/** A stage row: the stage, its progress (or null) and whether it is open. */
public class StageItem {

	public final WordEntry word;

	final LevelProgress progress;

	public boolean unlocked;

	public StageItem(WordEntry word, LevelProgress progress) {
		this.word = word;
		this.progress = progress;
	}

	/** Finished once: a best time is recorded. */
	public boolean isComplete() {
		return progress != null && progress.bestTime > 0;
	}

	/** Solved words in percent of the stage's words. */
	public int scorePercent() {
		return progress == null || word.cellCount <= 0 ? 0 : progress.solvedCount * 100 / word.cellCount;
	}
}
