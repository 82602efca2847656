package com.gardetec.game.data;

import com.lorsalor.game.puzzle.Record;
import com.lorsalor.game.puzzle.SolutionStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Play records waiting to be written to the records table.
 */
public final class RecordStore {

	public final List<Record> records = new ArrayList<Record>();

	final SolutionStore db;

	public RecordStore(SolutionStore db) {
		this.db = db;
	}

	public void commit() {
		for (Record r : records) {
			db.saveRecord(r);
		}
	}

}
