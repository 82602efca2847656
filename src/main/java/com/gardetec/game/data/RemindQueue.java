package com.gardetec.game.data;

import android.content.Context;

import com.lorsalor.game.puzzle.PuzzleCatalog;
import com.lorsalor.game.puzzle.PuzzleEntry;

/**
 * Every topic in release order: the puzzles of the catalog.
 */
public final class RemindQueue {

	final PuzzleCatalog catalog;

	public RemindQueue(Context context) {
		catalog = new PuzzleCatalog(context);
	}

	public void load() {
		catalog.loadEntries();
	}

	public int size() {
		return catalog.puzzles.size();
	}

	public RemindItem find(int id) {
		PuzzleEntry pe = catalog.findEntryByCode(id);
		return pe == null ? null : new RemindItem(pe);
	}

	/**
	 * The first topic of the catalog that the store has not unlocked, or null.
	 */
	public RemindItem next(ReminderStore store) {
		for (int i = 0; i < catalog.puzzles.size(); i++) {
			PuzzleEntry pe = catalog.getEntry(i);
			if (store.getEntry((int) pe.code) == null) {
				return new RemindItem(pe);
			}
		}
		return null;
	}

	public static final class RemindItem {

		final PuzzleEntry entry;

		RemindItem(PuzzleEntry entry) {
			this.entry = entry;
		}

		public int getId() {
			return (int) entry.code;
		}

		public String getContent() {
			return entry.summary;
		}

	}

}
