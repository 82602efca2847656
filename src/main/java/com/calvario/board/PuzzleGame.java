package com.calvario.board;

import com.calvario.data.CellInfo;
import com.calvario.data.LevelInfo;
import com.calvario.progress.LevelState;

import java.util.ArrayList;
import java.util.List;

/**
 * A level in play: its words (type 1 across, numbered row by row; type 2 down, column by column,
 * as the catalog numbers the clues) over the letters of its state.
 */
public class PuzzleGame {

	public final LevelInfo info;

	public final LevelState state;

	/** Per type, each word as {row, col, length}. */
	private final List<List<int[]>> words = new ArrayList<List<int[]>>();

	private final List<List<CellInfo>> cells = new ArrayList<List<CellInfo>>();

	public PuzzleGame(LevelInfo info, LevelState state) {
		this.info = info;
		this.state = state;
		for (int type = 1; type <= 2; type++) {
			List<int[]> list = new ArrayList<int[]>();
			int lines = type == 1 ? getRowCount() : getColumnCount();
			int length = type == 1 ? getColumnCount() : getRowCount();
			for (int line = 0; line < lines; line++) {
				for (int i = 0, run = 0; i <= length; i++) {
					if (i < length && (type == 1 ? isOpen(line, i) : isOpen(i, line))) {
						run++;
						continue;
					}
					if (run >= 2) {
						list.add(type == 1 ? new int[] { line, i - run, run } : new int[] { i - run, line, run });
					}
					run = 0;
				}
			}
			words.add(list);
			cells.add(new ArrayList<CellInfo>());
		}
	}

	public int getRowCount() {
		return info.rows.length;
	}

	public int getColumnCount() {
		return info.rows[0].length();
	}

	public boolean isOpen(int row, int col) {
		return info.rows[row].charAt(col) != '\uff0a';
	}

	/** {row, col, length} of a word. */
	public int[] getWord(int type, int index) {
		return words.get(type - 1).get(index);
	}

	/** The index of the word of that type holding the cell, or -1. */
	public int findWord(int type, int row, int col) {
		List<int[]> list = words.get(type - 1);
		for (int i = 0; i < list.size(); i++) {
			int[] w = list.get(i);
			int at = type == 1 ? col - w[1] : row - w[0];
			if ((type == 1 ? row == w[0] : col == w[1]) && at >= 0 && at < w[2]) {
				return i;
			}
		}
		return -1;
	}

	public int getAnswerLength(int type, int index) {
		return getWord(type, index)[2];
	}

	public String getAnswer(int type, int index) {
		int[] w = getWord(type, index);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < w[2]; i++) {
			sb.append(type == 1 ? info.rows[w[0]].charAt(w[1] + i) : info.rows[w[0] + i].charAt(w[1]));
		}
		return sb.toString();
	}

	public String getHint(int type, int index) {
		return (type == 1 ? info.across : info.down)[index];
	}

	/** Cells of the word holding the right letter. */
	public int getFilledLength(int type, int index) {
		int[] w = getWord(type, index);
		String answer = getAnswer(type, index);
		int right = 0;
		for (int i = 0; i < w[2]; i++) {
			if (state.grid[type == 1 ? w[0] : w[0] + i][type == 1 ? w[1] + i : w[1]] == answer.charAt(i)) {
				right++;
			}
		}
		return right;
	}

	public boolean isComplete() {
		for (int r = 0; r < getRowCount(); r++) {
			for (int c = 0; c < getColumnCount(); c++) {
				if (isOpen(r, c) && state.grid[r][c] != info.rows[r].charAt(c)) {
					return false;
				}
			}
		}
		return true;
	}

	public void setLetter(char letter, int row, int col) {
		state.grid[row][col] = letter;
	}

	/** Writes from the start cell up to the word's end. */
	public void setWordAcross(String word, int row, int col) {
		for (int i = 0; i < word.length() && col + i < getColumnCount() && isOpen(row, col + i); i++) {
			state.grid[row][col + i] = word.charAt(i);
		}
	}

	public void setWordDown(String word, int row, int col) {
		for (int i = 0; i < word.length() && row + i < getRowCount() && isOpen(row + i, col); i++) {
			state.grid[row + i][col] = word.charAt(i);
		}
	}

	/** The word's letter-button data, made once; its index keys the word in CellText. */
	public CellInfo getCell(int type, int index) {
		List<CellInfo> list = cells.get(type - 1);
		while (list.size() <= index) {
			list.add(null);
		}
		if (list.get(index) == null) {
			CellInfo cell = new CellInfo();
			cell.index = CellText.add(getAnswer(type, index));
			list.set(index, cell);
		}
		return list.get(index);
	}
}
