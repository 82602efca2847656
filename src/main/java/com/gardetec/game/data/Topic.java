package com.gardetec.game.data;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.lorsalor.game.puzzle.CrosswordGrid;
import com.lorsalor.game.util.AppState;

/**
 * One puzzle of the catalog with the user's answers; its id is the puzzle code.
 */
public final class Topic {

	public final CrosswordGrid board;

	public Topic(CrosswordGrid board) {
		this.board = board;
	}

	public int getId() {
		return (int) board.puzzle.code;
	}

	public final Selection selection = new Selection();

	public boolean handwrite;

	public boolean isHandwrite() {
		return handwrite;
	}

	public Handwriting getHandwriting() {
		return new Handwriting();
	}

	public Checker getChecker() {
		return new Checker();
	}

	public Answers getAnswers() {
		return new Answers();
	}

	/**
	 * The clue of the selected word, or null when none is selected.
	 */
	public Hint getHint() {
		return selection.slot < 0 ? null : new Hint();
	}

	public int getTotalCount() {
		return board.countOpenCells();
	}

	public int getEmptyCount() {
		return getTotalCount() - board.countFilledCells();
	}

	public int getCorrectCount() {
		return count(true, false);
	}

	/**
	 * Filled cells whose letter differs from the solution; empty cells are no mistakes.
	 */
	public int getMistakeCount() {
		return count(false, false);
	}

	/**
	 * Flags the wrong cells with state 1, which the board draws as a crossed circle.
	 */
	public void markMistakes() {
		count(false, true);
	}

	public void fillAnswers() {
		for (int r = 0; r < board.cells.length; r++) {
			board.cells[r] = board.puzzle.content[r].toCharArray();
		}
	}

	int count(boolean right, boolean mark) {
		int n = 0;
		int[][] states = board.getCellStates();
		for (int r = 0; r < board.cells.length; r++) {
			for (int c = 0; c < board.cells[r].length; c++) {
				char ch = board.cells[r][c];
				if (board.isOpenCell(c, r) && ch != board.puzzle.emptyChar
						&& (ch == board.puzzle.content[r].charAt(c)) == right) {
					n++;
					if (mark) {
						states[r][c] = 1;
					}
				}
			}
		}
		return n;
	}

	/**
	 * The selected word: type 1 across or 16 down, and its slot; -1 when none.
	 */
	public static final class Selection {

		public int type = -1;
		public int slot = -1;

		/**
		 * Clearing is always offered; asking friends and web help need a selected clue.
		 */
		public int[] getMenuOptions() {
			return slot < 0 ? new int[] { 1 } : new int[] { 1, 2, 3 };
		}

	}

	public final class Hint {

		public String getText() {
			return board.getClue(selection.type, selection.slot);
		}

		public int getNumber() {
			return selection.slot + 1;
		}

	}

	public final class Checker {

		/**
		 * A fully solved topic is done: its answers can no longer be cleared.
		 */
		public boolean isDone() {
			return getCorrectCount() == getTotalCount();
		}

	}

	public final class Answers {

		public int getCount() {
			return board.countFilledCells();
		}

	}

	/**
	 * Handwriting needs an enabled input method with a handwriting subtype.
	 */
	public static final class Handwriting {

		public boolean isAvailable() {
			InputMethodManager imm = (InputMethodManager) AppState.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
				for (InputMethodSubtype subtype : imm.getEnabledInputMethodSubtypeList(info, true)) {
					if ("handwriting".equals(subtype.getMode())) {
						return true;
					}
				}
			}
			return false;
		}

	}

}
