/*
 * Loads one crossword from an asset and derives its lookup grids. loadPuzzle reads and decodes the
 * file and fills the fields from JSON; computePositions then builds contentMask and the two slot
 * grids from content, and computeAnswers cuts each slot's letters out of content, so each step
 * needs the previous one's output. Horizontal slots are numbered row by row and vertical ones
 * column by column, and answers use the same scan order, so answer k belongs to slot k.
 */
package com.lorsalor.game.puzzle;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.text.TextUtils;

import com.lorsalor.crypto.DesDecryptor;
import com.lorsalor.crypto.GzipUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Puzzle {

	/**
	 * Both code and variant are set by PuzzleCatalog.loadPuzzle after construction, not from the
	 * file.
	 */
	public long code;

	public int variant;

	public int columns;

	public int rows;

	public String[] content;

	public String[] horizontalClues;

	public String[] verticalClues;

	String[] horizontalAnswers;

	String[] verticalAnswers;

	public int[][] contentMask;

	public int[][] horizontalPositions;

	public int[][] verticalPositions;

	/**
	 * The same character marks a blocked cell in content and an unfilled cell in CrosswordGrid's
	 * cells.
	 */
	public char emptyChar = '\uff0a';

	public Puzzle(final Context context, final String fileName) throws IOException, JSONException {
		loadPuzzle(context, fileName);
	}

	private void computePositions() {

		// 1. Compute the mask position of the content
		{
			contentMask = new int[content.length][];
			for (int r = 0; r < content.length; r++) {
				final int L = content[r].length();
				contentMask[r] = new int[L];
				for (int c = 0; c < L; c++) {
					final char ch = content[r].charAt(c);
					if (ch == emptyChar) {
						contentMask[r][c] = 0;
					} else {
						contentMask[r][c] = 1;
					}
				}
			}
		}

		// 2. Compute horizontal position mask
		{
			horizontalPositions = new int[contentMask.length][];
			for (int r = 0; r < contentMask.length; r++) {
				final int L = contentMask[r].length;
				horizontalPositions[r] = new int[L];
				for (int c = 0; c < L; c++) {
					horizontalPositions[r][c] = -1;
				}
			}
			// Each horizontal run of two or more open cells gets the next index, and single open
			// cells stay -1. For mask 1 1 0 1 1, columns 0-1 get 0 and columns 3-4 get 1; index
			// moves on when a run meets a closed cell or reaches the row's last column.
			int index = 0;
			for (int r = 0; r < contentMask.length; r++) {
				final int lastIndexInRow = contentMask[r].length - 1;
				for (int c = 0; c < lastIndexInRow; c++) {
					final int mask0 = contentMask[r][c];
					final int mask1 = contentMask[r][c + 1];
					if (mask0 > 0 && mask1 > 0) {
						horizontalPositions[r][c] = index;
						horizontalPositions[r][c + 1] = index;
						if (c + 1 == lastIndexInRow) {
							index++;
						}
					} else if (mask0 > 0 && mask1 <= 0) {
						if (horizontalPositions[r][c] >= 0) {
							index++;
						}
					}
				}
			}
		}

		// 3. Compute vertical position mask
		{
			verticalPositions = new int[contentMask.length][];
			for (int r = 0; r < contentMask.length; r++) {
				final int L = contentMask[r].length;
				verticalPositions[r] = new int[L];
				for (int c = 0; c < L; c++) {
					verticalPositions[r][c] = -1;
				}
			}
			int index = 0;
			// Width comes from row 0, so every row is taken to be as wide as the first; runs are
			// numbered down each column, left column first.
			final int wc = contentMask[0].length;
			for (int c = 0; c < wc; c++) {
				final int lastIndexInColumn = contentMask.length - 1;
				for (int r = 0; r < lastIndexInColumn; r++) {
					final int mask0 = contentMask[r][c];
					final int mask1 = contentMask[r + 1][c];
					if (mask0 > 0 && mask1 > 0) {
						verticalPositions[r][c] = index;
						verticalPositions[r + 1][c] = index;
						if (r + 1 == lastIndexInColumn) {
							index++;
						}
					} else if (mask0 > 0 && mask1 <= 0) {
						if (verticalPositions[r][c] >= 0) {
							index++;
						}
					}
				}
			}
		}
	}

	private void loadPuzzle(final Context context, final String fileName) throws IOException, JSONException {
		AssetManager assets = context.getAssets();
		InputStream is = assets.open(fileName);
		// Reads the whole asset into buf, growing it by 1024 bytes each time it fills: a 5000-byte
		// file fills 4096, grows to 5120 and takes the remaining 904.
		byte[] buf = new byte[4096];
		int off = 0;
		for (;;) {
			int r = is.read(buf, off, buf.length - off);
			if (r == -1) {
				break;
			}
			off += r;
			if (buf.length == off) {
				final byte[] tmp = new byte[buf.length + 1024];
				System.arraycopy(buf, 0, tmp, 0, buf.length);
				buf = tmp;
			}
		}
		is.close();

		String content = null;
		// With an empty key literal the bytes are read directly as UTF-8 text; otherwise they pass
		// through DesDecryptor.decrypt with the key's bytes and then GzipUtil.gunzip before
		// decoding.
		if (TextUtils.isEmpty("YOUR_DATA_KEY")) {
			content = new String(buf, 0, off, "UTF-8");
		} else {
			content = new String(GzipUtil.gunzip(DesDecryptor.decrypt(buf, off, "YOUR_DATA_KEY".getBytes())), "UTF-8");
		}
		JSONObject json = new JSONObject(content);
		readFromJson(json);
		computePositions();
		computeAnswers();
	}

	private void readFromJson(final JSONObject json) throws JSONException {
		// Columns and rows default to 10 when missing; the three arrays are copied into String
		// arrays in file order.
		this.columns = json.optInt("columns", 10);
		this.rows = json.optInt("rows", 10);

		{
			JSONArray content = json.optJSONArray("content");
			this.content = new String[content.length()];
			for (int j = 0; j < content.length(); j++) {
				this.content[j] = content.getString(j);
			}
		}
		{
			JSONArray horizontal = json.optJSONArray("horizontal");
			this.horizontalClues = new String[horizontal.length()];
			for (int j = 0; j < horizontal.length(); j++) {
				this.horizontalClues[j] = horizontal.getString(j);
			}
		}
		{
			JSONArray vertical = json.optJSONArray("vertical");
			this.verticalClues = new String[vertical.length()];
			for (int j = 0; j < vertical.length(); j++) {
				this.verticalClues[j] = vertical.getString(j);
			}
		}
	}

	private void computeAnswers() {

		// 1. Compute horizontal answers
		{
			// tmp collects one run at a time: index advances when a new run starts, and the run is
			// stored when a -1 cell or the row's end is reached. Positions 0 0 -1 1 1 over content
			// A B (empty) C D give answers AB and CD.
			horizontalAnswers = new String[horizontalClues.length];
			String[] ha = this.horizontalAnswers;
			StringBuilder tmp = new StringBuilder(columns);
			int index = -1;
			int[][] positions = this.horizontalPositions;
			for (int r = 0; r < positions.length; r++) {
				for (int c = 0; c < positions[r].length; c++) {
					if (positions[r][c] >= 0) {
						if (tmp.length() == 0) {
							index++;
						}
						char ch = content[r].charAt(c);
						tmp.append(ch);
					} else {
						// flush
						if (tmp.length() > 0) {
							ha[index] = tmp.toString();
							tmp.delete(0, tmp.length());
						}
					}
				}
				// flush time
				if (tmp.length() > 0) {
					ha[index] = tmp.toString();
					tmp.delete(0, tmp.length());
				}
			}
		}

		// 2. Compute vertical answers
		{
			// Same as horizontal but scanned column by column, storing at the end of each column;
			// width again comes from row 0.
			verticalAnswers = new String[verticalClues.length];
			String[] va = this.verticalAnswers;
			StringBuilder tmp = new StringBuilder(rows);
			int index = -1;
			int[][] positions = this.verticalPositions;
			final int wc = positions[0].length;
			for (int c = 0; c < wc; c++) {
				for (int r = 0; r < positions.length; r++) {
					if (positions[r][c] >= 0) {
						if (tmp.length() == 0) {
							index++;
						}
						char ch = content[r].charAt(c);
						tmp.append(ch);
					} else {
						if (tmp.length() > 0) {
							va[index] = tmp.toString();
							tmp.delete(0, tmp.length());
						}
					}
				}
				// flush time
				if (tmp.length() > 0) {
					va[index] = tmp.toString();
					tmp.delete(0, tmp.length());
				}
			}
		}
	}

	/**
	 * Returns the first cell in row-major order that holds the slot, which is the left end of a
	 * horizontal word or the top of a vertical one; null for a negative or unknown slot.
	 */
	public Point findPositionOf(final int variant, final int slot) {
		if (slot < 0) {
			return null;
		}
		int[][] positions;
		if (variant == 1) {
			positions = this.horizontalPositions;
		} else {
			positions = this.verticalPositions;
		}
		for (int r = 0; r < positions.length; r++) {
			for (int c = 0; c < positions[r].length; c++) {
				if (positions[r][c] == slot) {
					return new Point(c, r);
				}
			}
		}
		return null;
	}

	@Override
	public String toString() {
		// Debug dump of the grid data and derived arrays; code and variant are left out.
		return "Puzzle [mColumns=" + columns + ", mRows=" + rows + ", mContent="
				+ Arrays.toString(content) + ", mHorizontal="
				+ Arrays.toString(horizontalClues) + ", mVertical="
				+ Arrays.toString(verticalClues) + ", mHorizontalAnswer="
				+ Arrays.toString(horizontalAnswers) + ", mVerticalAnswer="
				+ Arrays.toString(verticalAnswers) + ", mContentPosition="
				+ Arrays.deepToString(contentMask) + ", mHorizontalPosition="
				+ Arrays.deepToString(horizontalPositions) + ", mVerticalPosition="
				+ Arrays.deepToString(verticalPositions) + ", mEmptyChar="
				+ emptyChar + "]";
	}

}
