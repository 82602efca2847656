package com.calvario.view.dialog.common.listener;

import android.content.Context;
import android.database.Cursor;

import com.lorsalor.game.puzzle.PuzzleRecord;
import com.lorsalor.game.puzzle.ResolutionDbHelper;
import com.lorsalor.game.puzzle.SolutionStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the old version's saved puzzles, grids included, from its resolution.db.
 */
public class DialogConfirmListener {

	private final Context context;

	public DialogConfirmListener(Context context) {
		this.context = context;
	}

	/** The saved solutions; empty when the old database does not exist. */
	public List loadList() {
		List<PuzzleRecord> records = new ArrayList<PuzzleRecord>();
		if (!context.getDatabasePath(ResolutionDbHelper.RESOLUTION_DATABASE).exists()) {
			return records;
		}
		SolutionStore store = new SolutionStore(context);
		Cursor cursor = store.dbHelper.getReadableDatabase().query(ResolutionDbHelper.TABLE_SOLUTIONS, null, null, null, null, null, ResolutionDbHelper._PUZZLE_REF_COL + " ASC");
		while (cursor.moveToNext()) {
			records.add(new PuzzleRecord(cursor, true));
		}
		cursor.close();
		store.dbHelper.close();
		return records;
	}
}
