/*
 * Holds a player's board for one Puzzle: cells holds entered characters, with the puzzle's
 * emptyChar marking an unfilled cell, and record carries progress. Variant 1 selects horizontal
 * words and any other value vertical; a cell's slot comes from the puzzle's position grids,
 * computeWordBounds turns it into a word rectangle, and that rectangle is then read, filled or
 * checked cell by cell. The puzzle, record and cells fields are set from outside and must be set
 * before most methods run.
 */
package com.lorsalor.game.puzzle;

import android.graphics.Point;
import android.graphics.Rect;

public final class CrosswordGrid {

	public Puzzle puzzle = null;

	public PuzzleRecord record = null;

	public char[][] cells = null;

	/**
	 * Built lazily by getCellStates: -1 for a blocked cell, 2 for a letter cell or one filled by
	 * fillWord.
	 */
	public int[][] cellStates = null;

	private int lives = 3;

	/**
	 * Lives are 3 minus the record's tip count, floored at 0, so 5 tips give 0.
	 */
	public int getRemainingLives() {
		int r = lives - record.getTipCount();
		if (r < 0)
			r = 0;
		return r;
	}

	public int getClueCount(int variant) {
		int count = 0;
		Puzzle puzzle = this.puzzle;
		if (variant == 1) {
			if (puzzle.horizontalClues != null) {
				count = puzzle.horizontalClues.length;
			}
		} else {
			if (puzzle.verticalClues != null) {
				count = puzzle.verticalClues.length;
			}
		}
		return count;
	}

	/**
	 * Without strict, returns the slot stored at the cell, or -1. With strict, a horizontal slot
	 * is kept only in column 0, or outside the last column when its left neighbour is -1; for row
	 * positions -1,0,0,-1, cx 1 gives 0 and cx 2 gives -1. Vertical works the same way on rows.
	 */
	public int getSlotIndex(final int variant, final int cx, final int cy, final boolean strict) {
		int slot = -1;
		if (!strict) {
			if (variant == 1) {
				slot = puzzle.horizontalPositions[cy][cx];
			} else {
				slot = puzzle.verticalPositions[cy][cx];
			}
		} else {
			// When strict mode is enabled, a slot is returned only at the start of a word.
			if (variant == 1) {
				int[][] horizontalPositions = puzzle.horizontalPositions;
				slot = horizontalPositions[cy][cx];
				if (slot < 0 || cx == 0) {
					return slot;
				} else {
					if (cx == horizontalPositions[cy].length - 1) {
						// Last cell, of course it's not a valid play-ready start
						return -1;
					}
					if (horizontalPositions[cy][cx - 1] < 0) {
						return slot;
					} else {
						return -1;
					}
				}
			} else {
				int[][] verticalPositions = puzzle.verticalPositions;
				slot = verticalPositions[cy][cx];
				if (slot < 0 || cy == 0) {
					return slot;
				} else {
					if (cy == verticalPositions.length - 1) {
						return -1;
					}
					if (verticalPositions[cy - 1][cx] < 0) {
						return slot;
					} else {
						return -1;
					}
				}
			}
		}
		return slot;
	}

	/**
	 * Returns null for a blocked cell, and also for an open cell with no word in that direction,
	 * since its slot of -1 makes findPositionOf return null.
	 */
	public Rect getWordBounds(final int variant, final int cx, final int cy) {
		if (!isOpenCell(cx, cy)) {
			return null;
		}
		int slot;
		if (variant == 1) {
			slot = puzzle.horizontalPositions[cy][cx];
		} else {
			slot = puzzle.verticalPositions[cy][cx];
		}
		return computeWordBounds(variant, slot);
	}

	/**
	 * Only a true flag writes the board back: the rows are joined one after another into one
	 * string and stored with the filled and open cell counts. The record is returned either way.
	 */
	public PuzzleRecord saveProgress(final boolean failed) {
		if (failed) {
			final int lengthEstimated = puzzle.columns * puzzle.rows + 1;
			StringBuilder sb = new StringBuilder(lengthEstimated);
			for (int cy = 0; cy < cells.length; cy++) {
				sb.append(cells[cy]);
			}
			record.setSolution(sb.toString());
			record.setFilled(countFilledCells());
			record.setTotal(countOpenCells());
		}
		return record;
	}

	public void fillWord(final int variant, final int cx, final int cy, String word) {
		Rect wordBounds = getWordBounds(variant, cx, cy);
		if (wordBounds == null) {
			return;
		}
		final char emptyChar = puzzle.emptyChar;
		// Word length is the rectangle's height unless its width is not 1: Rect(3,0,5,1) gives 2
		// and Rect(2,1,3,5) gives 4. Longer words are cut to fit.
		int wl = wordBounds.bottom - wordBounds.top;
		if (wordBounds.right - wordBounds.left != 1) {
			wl = wordBounds.right - wordBounds.left;
		}
		if (word.length() > wl) {
			word = word.substring(0, wl);
		}
		cellStates = getCellStates();
		if (variant == 1) {
			// The whole word is cleared first, so a shorter input leaves the rest of the word
			// empty.
			for (int j = 0; j < wl; j++) {
				cells[wordBounds.top][wordBounds.left + j] = emptyChar;
			}
			for (int j = 0; j < word.length(); j++) {
				cells[wordBounds.top][wordBounds.left + j] = word.charAt(j);
				cellStates[wordBounds.top][wordBounds.left + j] = 2;
			}
		} else {
			for (int j = 0; j < wl; j++) {
				cells[wordBounds.top + j][wordBounds.left] = emptyChar;
			}
			for (int j = 0; j < word.length(); j++) {
				cells[wordBounds.top + j][wordBounds.left] = word.charAt(j);
				cellStates[wordBounds.top + j][wordBounds.left] = 2;
			}
		}
	}

	public boolean isOpenCell(final int cx, final int cy) {
		return puzzle.contentMask[cy][cx] > 0;
	}

	/**
	 * Dimensions come from cells, so cells must be set first; the states depend only on the puzzle
	 * content, not on what the player entered.
	 */
	public int[][] getCellStates() {
		if (cellStates == null) {
			final char emptyChar = puzzle.emptyChar;
			final String[] content = puzzle.content;
			cellStates = new int[puzzle.rows][puzzle.columns];
			for (int cy = 0; cy < cells.length; cy++) {
				final String row = content[cy];
				for (int cx = 0; cx < cells[cy].length; cx++) {
					if (row.charAt(cx) == emptyChar) {
						cellStates[cy][cx] = -1;
					} else {
						cellStates[cy][cx] = 2;
					}
				}
			}
		}
		return cellStates;
	}

	/**
	 * Starts at the first cell holding the slot in row-major order, which is the word's first
	 * cell, and scans to the first -1 or the grid edge. A horizontal start (3,0) in a 5-wide row
	 * with no gaps gives Rect(3,0,5,1); a run shorter than 2 gives null.
	 */
	public Rect computeWordBounds(final int variant, final int slot) {
		Point start = puzzle.findPositionOf(variant, slot);
		if (start == null) {
			return null;
		}
		int[][] horizontalPositions = puzzle.horizontalPositions;
		int[][] verticalPositions = puzzle.verticalPositions;

		Point end = new Point(start);
		if (variant == 1) {
			end.x = horizontalPositions[start.y].length;
			for (int cx = start.x; cx < horizontalPositions[start.y].length; cx++) {
				if (horizontalPositions[start.y][cx] < 0) {
					end.x = cx;
					break;
				}
			}
			if (end.x - start.x > 1) {
				return new Rect(start.x, start.y, end.x, end.y + 1);
			} else {
				return null;
			}
		} else {
			end.y = verticalPositions.length;
			for (int cy = start.y; cy < verticalPositions.length; cy++) {
				if (verticalPositions[cy][start.x] < 0) {
					end.y = cy;
					break;
				}
			}
			if (end.y - start.y > 1) {
				return new Rect(start.x, start.y, end.x + 1, end.y);
			} else {
				return null;
			}
		}
	}

	/**
	 * Reads the word's current cells in order, empty characters included, and returns an empty
	 * string when the cell has no word in that direction.
	 */
	public String getWordText(final int variant, final int cx, final int cy) {
		Rect wordBounds = getWordBounds(variant, cx, cy);
		if (wordBounds == null) {
			return "";
		}
		int wl = wordBounds.bottom - wordBounds.top;
		if (wordBounds.right - wordBounds.left != 1) {
			wl = wordBounds.right - wordBounds.left;
		}
		StringBuilder sb = new StringBuilder(wl + 1);
		if (variant == 1) {
			for (int j = 0; j < wl; j++) {
				sb.append(cells[wordBounds.top][wordBounds.left + j]);
			}
		} else {
			for (int j = 0; j < wl; j++) {
				sb.append(cells[wordBounds.top + j][wordBounds.left]);
			}
		}
		return sb.toString();
	}

	public int countOpenCells() {
		int count = 0;
		for (int cy = 0; cy < puzzle.contentMask.length; cy++) {
			for (int cx = 0; cx < puzzle.contentMask[cy].length; cx++) {
				if (puzzle.contentMask[cy][cx] > 0) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Returns an empty string when that direction has no clue array; otherwise the slot indexes
	 * the array directly.
	 */
	public String getClue(final int variant, final int slot) {
		Puzzle puzzle = this.puzzle;
		if (variant == 1) {
			return puzzle.horizontalClues == null ? "" : puzzle.horizontalClues[slot];
		} else {
			return puzzle.verticalClues == null ? "" : puzzle.verticalClues[slot];
		}
	}

	/**
	 * Uses the non-strict slot, so any cell of a word gives that word's answer, and an empty
	 * string when there is none.
	 */
	public String getAnswer(final int variant, final int cx, final int cy) {
		int slot = getSlotIndex(variant, cx, cy, false);
		if (slot < 0) {
			return "";
		}
		if (variant == 1) {
			return puzzle.horizontalAnswers[slot];
		} else {
			return puzzle.verticalAnswers[slot];
		}
	}

	public int countFilledCells() {
		int count = 0;
		for (int cy = 0; cy < cells.length; cy++) {
			for (int cx = 0; cx < cells[cy].length; cx++) {
				if (cells[cy][cx] != puzzle.emptyChar) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Walks from the word's first cell until a -1 or the edge and fails on the first empty cell; a
	 * slot with no position counts as incomplete.
	 */
	public boolean isWordComplete(final int variant, final int slot) {
		Point position = puzzle.findPositionOf(variant, slot);
		if (position == null) {
			return false;
		}
		final char blankCh = puzzle.emptyChar;
		int[][] horizontalPositions = puzzle.horizontalPositions;
		int[][] verticalPositions = puzzle.verticalPositions;
		if (variant == 1) {
			for (int cx = position.x; cx < horizontalPositions[position.y].length; cx++) {
				if (horizontalPositions[position.y][cx] < 0) {
					break;
				}
				if (cells[position.y][cx] == blankCh) {
					return false;
				}
			}
			return true;
		} else {
			for (int cy = position.y; cy < verticalPositions.length; cy++) {
				if (verticalPositions[cy][position.x] < 0) {
					break;
				}
				if (cells[cy][position.x] == blankCh) {
					return false;
				}
			}
			return true;
		}
	}
}
