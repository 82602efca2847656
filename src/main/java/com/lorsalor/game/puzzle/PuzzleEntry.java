/*
 * One entry of the puzzle catalog, read from a JSON object with defaults: 0 for missing numbers
 * and an empty string for missing text.
 */
package com.lorsalor.game.puzzle;

import org.json.JSONObject;

public final class PuzzleEntry {

	public long code;

	public String title;

	public String summary;

	private int level;

	private int columns;

	private int rows;

	/**
	 * Package-private so PuzzleCatalog can build the asset path; level, columns, rows and date are
	 * read only by toString.
	 */
	String fileName;

	private long date;

	public PuzzleEntry(final JSONObject json) {
		code = json.optLong("code", 0);
		title = json.optString("title", "");
		summary = json.optString("summary", "");
		level = json.optInt("level", 0);
		columns = json.optInt("columns", 0);
		rows = json.optInt("rows", 0);
		fileName = json.optString("file", "");
		date = json.optLong("date", 0);
	}

	@Override
	public String toString() {
		return "PuzzleEntry [mCode=" + code + ", mTitle=" + title
				+ ", mSummary=" + summary + ", mLevel=" + level + ", mColumns="
				+ columns + ", mRows=" + rows + ", mFileName=" + fileName
				+ ", mDate=" + date + "]";
	}

}
