package com.calvario.data;

import android.content.Context;

import com.calvario.progress.LevelProgress;
import com.calvario.progress.LevelState;
import com.calvario.progress.ProgressStore;
import com.lorsalor.game.puzzle.PuzzleRecord;

import java.util.List;

/**
 * Carries the old version's saved puzzles over: puzzle code c becomes level c + 100000, its saved
 * grid the level's board.
 */
public class ProgressManager {

	public static ProgressManager instance;

	/**
	 * Records of puzzles the catalog no longer has are skipped. Always writes the store, so the
	 * next launch is no first launch.
	 */
	public static void restore(Context context, List records) throws Exception {
		ProgressStore store = ProgressStore.get(context);
		LevelRepository repository = LevelRepository.get(context);
		for (Object o : records) {
			PuzzleRecord record = (PuzzleRecord) o;
			int id = (int) record.getPuzzleRef() + 100000;
			WordEntry stage = repository.getMeta().getLevel(id);
			if (stage == null) {
				continue;
			}
			LevelInfo info = LevelRepository.getLevel(context, id);
			LevelProgress progress = new LevelProgress(id);
			progress.totalTime = record.getDuration() * 1000L;
			progress.bestTime = record.getBestRecord() * 1000L;
			store.addProgress(progress);
			String solution = record.getSolution();
			if (solution != null) {
				LevelState state = new LevelState(info);
				int columns = info.rows[0].length();
				for (int r = 0; r < state.grid.length; r++) {
					for (int c = 0; c < columns && r * columns + c < solution.length(); c++) {
						char ch = solution.charAt(r * columns + c);
						state.grid[r][c] = ch == '\uff0a' ? ' ' : ch;
					}
				}
				progress.solvedCount = solvedWords(info, state);
				ProgressStore.saveBoard(context, state);
			}
		}
		store.save(context);
	}

	/** Words (runs of two or more open cells, across and down) whose letters all match. */
	private static int solvedWords(LevelInfo info, LevelState state) {
		int solved = 0;
		String[] rows = info.rows;
		for (int across = 1; across >= 0; across--) {
			int lines = across == 1 ? rows.length : rows[0].length();
			int cells = across == 1 ? rows[0].length() : rows.length;
			for (int line = 0; line < lines; line++) {
				int length = 0;
				boolean right = true;
				for (int i = 0; i <= cells; i++) {
					int r = across == 1 ? line : i;
					int c = across == 1 ? i : line;
					if (i < cells && rows[r].charAt(c) != '\uff0a') {
						length++;
						right &= state.getLetter(r, c) == rows[r].charAt(c);
					} else {
						if (length >= 2 && right) {
							solved++;
						}
						length = 0;
						right = true;
					}
				}
			}
		}
		return solved;
	}
}
