/*
 * Wraps one puzzle-list row: a catalog entry, its saved progress record (null if never played), a
 * playable flag and a fallback title that is set lazily.
 */
package com.lorsalor.play.crossword;

import android.content.Context;

import com.lorsalor.game.puzzle.PuzzleEntry;
import com.lorsalor.game.puzzle.PuzzleRecord;
import com.lorsalor.game.util.DurationFormatter;

final class PuzzleItem {
	PuzzleEntry puzzle;
	PuzzleRecord progress;
	boolean playable;
	String title;
	
	final TopicActivity activity;

	public PuzzleItem(TopicActivity activity, PuzzleEntry puzzle, PuzzleRecord progress, boolean playable) {
		this.activity = activity;
		this.puzzle = puzzle;
		this.progress = progress;
		this.playable = playable;
	}

	protected String cachedProgressText;
	
	/**
	 * The text is built once and cached, so later changes to progress are not shown. A positive
	 * best record wins over the percentage; e.g. 30 of 120 filled gives 25, and a total of 0 gives
	 * 0.
	 */
	public final String getProgressText(Context context) {
		if (cachedProgressText != null) {
			return cachedProgressText;
		}
		
		if (progress == null) {
			cachedProgressText = "";
		} else if (progress.getBestRecord() > 0) {
			int interval = progress.getBestRecord();
			cachedProgressText = DurationFormatter.formatDuration(context, interval);
		} else {
			int filled = progress.getFilled();
			int total = progress.getTotal();
			int percent = total != 0 ? (filled * 100 / total) : 0;
			cachedProgressText = context.getString(R.string.hints_progress_format_percent, percent);
		}
		
		return cachedProgressText;
	}
}
