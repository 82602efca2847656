/*
 * Play record for one puzzle, adding the saved board, best record, fill counts and a submitted
 * flag to the counters inherited from Record. It is read from a Cursor, written back through
 * toContentValues, and reset either fully by resetProgress or for another attempt by startRetry.
 */
package com.lorsalor.game.puzzle;

import android.content.ContentValues;
import android.database.Cursor;

public final class PuzzleRecord extends Record {

	protected String solution;

	protected int bestRecord;

	protected int filled;

	protected int total;

	protected boolean submitted;

	public PuzzleRecord() {
		solution = null;
		bestRecord = 0;
	}

	/**
	 * The summary columns are always read; only full reads add the solution and the counters,
	 * which otherwise stay as the Record constructor leaves them.
	 */
	public PuzzleRecord(final Cursor cursor, final boolean full) {
		super();
		recordId = cursor.getLong(cursor.getColumnIndex("_id"));
		puzzleRef = cursor.getLong(cursor.getColumnIndex("_puzzle_ref"));
		type = cursor.getInt(cursor.getColumnIndex("_type"));
		bestRecord = cursor.getInt(cursor.getColumnIndex("_best_record"));
		filled = cursor.getInt(cursor.getColumnIndex("_fill"));
		total = cursor.getInt(cursor.getColumnIndex("_total"));
		// Stored as 1 or 0 by toContentValues; any nonzero value reads back as true.
		submitted = cursor.getInt(cursor.getColumnIndex("_submit")) == 0 ? false : true;
		if (full) {
			solution = cursor.getString(cursor.getColumnIndex("_solution"));
			tipCount = cursor.getInt(cursor.getColumnIndex("_tip_count"));
			errCount = cursor.getInt(cursor.getColumnIndex("_err_count"));
			submitCount = cursor.getInt(cursor.getColumnIndex("_submit_count"));
			retryCount = cursor.getInt(cursor.getColumnIndex("_retry_count"));
			duration = cursor.getInt(cursor.getColumnIndex("_duration"));
			date = cursor.getLong(cursor.getColumnIndex("_date"));
		}
	}

	/**
	 * Copies only the inherited counters into a new Record; solution, fill counts and flags are
	 * left out.
	 */
	public Record toStats() {
		return new Record(puzzleRef, type, tipCount, errCount, submitCount,
				retryCount, duration, date);
	}

	public void setBestRecord(final int bestRecord) {
		this.bestRecord = bestRecord;
	}

	public void setSolution(final String solution) {
		this.solution = solution;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();
		cv.put("_solution", this.solution);
		cv.put("_best_record", this.bestRecord);
		cv.put("_fill", this.filled);
		cv.put("_total", this.total);
		cv.put("_submit", submitted ? 1 : 0);
		return cv;
	}

	public void setFilled(final int filled) {
		this.filled = filled;
	}

	/**
	 * Clears every counter, the board and the submitted flag and restamps the date; bestRecord is
	 * kept.
	 */
	public void resetProgress() {
		tipCount = 0;
		errCount = 0;
		submitCount = 0;
		retryCount = 0;
		duration = 0;
		date = System.currentTimeMillis();
		solution = null;
		filled = 0;
		submitted = false;
	}

	public void setTotal(final int total) {
		this.total = total;
	}

	/**
	 * Unlike resetProgress, keeps the submit count, the submitted flag and the total, and
	 * increments retryCount.
	 */
	public void startRetry() {
		tipCount = 0;
		errCount = 0;
		retryCount++;
		duration = 0;
		date = System.currentTimeMillis();
		solution = null;
		filled = 0;
	}

	public String getSolution() {
		return solution;
	}

	public int getBestRecord() {
		return bestRecord;
	}

	public int getFilled() {
		return filled;
	}

	public int getTotal() {
		return total;
	}
	public boolean isSubmitted() {
		return submitted;
	}
	public void markSubmitted() {
		this.submitted = true;
	}
}
