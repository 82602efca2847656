/*
 * Draws the puzzle grid and turns taps into word selections. select picks a word and places the
 * cursor, onTouchEvent maps a tap to a row and column and chooses a direction, and the position
 * helpers step the cursor within the selected word. Word geometry comes from PuzzleGame as {row,
 * col, length}, and every change goes back to the BoardListener. bind must come before any other
 * call, since the rest read the game.
 */
package com.calvario.board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the grid with the selected word and cursor cell; a tap selects the word under it (a tap
 * on the cursor cell turns to the other direction).
 */
public class BoardView extends View {

	/**
	 * 1 is across, 2 is down, and 0 is the value right after bind.
	 */
	public int direction;

	/**
	 * -1 means no word is selected; onDraw highlights a word only when this is 0 or more.
	 */
	public int index;

	/**
	 * x is the column and y is the row; null until a word is selected.
	 */
	public Point cursor;

	private PuzzleGame game;

	private BoardCallbacks colors;

	private BoardListener listener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BoardView(Context context) {
		super(context);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** Leaves no word selected, so the next select reports a change. */
	public void bind(PuzzleGame game, BoardCallbacks colors, BoardListener listener) {
		this.game = game;
		this.colors = colors;
		this.listener = listener;
		direction = 0;
		// With the index at -1, the first select reports an old index of -1 to onCellSelected.
		index = -1;
		cursor = null;
	}

	/** Selects a word with the cursor on its first empty cell (else its first cell). */
	public void select(int type, int index) {
		int oldType = direction;
		int oldIndex = this.index;
		direction = type;
		this.index = index;
		int[] w = game.getWord(type, index);
		// The loop runs backwards, so the last assignment is the empty cell with the lowest
		// offset. For example, if offsets 1 and 3 are empty in a 4-letter word, the cursor ends on
		// offset 1.
		cursor = cellAt(0);
		for (int i = w[2] - 1; i >= 0; i--) {
			Point p = cellAt(i);
			if (game.state.getLetter(p.y, p.x) == ' ') {
				cursor = p;
			}
		}
		invalidate();
		// The listener receives both the old and the new selection after the fields are updated.
		listener.onCellSelected(oldType, oldIndex, type, index);
	}

	private Point cellAt(int i) {
		int[] w = game.getWord(direction, index);
		// w holds {row, col, length}. Across words step in x (the column) and down words step in y
		// (the row).
		return direction == 1 ? new Point(w[1] + i, w[0]) : new Point(w[1], w[0] + i);
	}

	private int cursorOffset() {
		int[] w = game.getWord(direction, index);
		// The cursor's offset within the selected word, which is assumed to contain it.
		return direction == 1 ? cursor.x - w[1] : cursor.y - w[0];
	}

	/** The board re-fits to the room the keyboard leaves. */
	public void setKeyboard(int visibility) {
		// The visibility value is not used; a new layout pass refits the cells to the new size.
		requestLayout();
		invalidate();
	}

	public Point getPosition() {
		return cursor;
	}

	public Point getNextPosition() {
		// The result is clamped to the last cell. In a 3-letter word, the cursor at offset 2 stays
		// at offset 2.
		return cellAt(Math.min(cursorOffset() + 1, game.getAnswerLength(direction, index) - 1));
	}

	public Point getPrePosition() {
		// The result is clamped to the first cell, so stepping back from offset 0 stays at offset
		// 0.
		return cellAt(Math.max(cursorOffset() - 1, 0));
	}

	public void moveTo(Point point) {
		cursor = point;
		invalidate();
	}

	public boolean isWordFilled() {
		for (char c : getAnswer()) {
			if (c == ' ') {
				return false;
			}
		}
		return true;
	}

	/** The letters now in the selected word. */
	public char[] getAnswer() {
		char[] letters = new char[game.getAnswerLength(direction, index)];
		for (int i = 0; i < letters.length; i++) {
			Point p = cellAt(i);
			letters[i] = game.state.getLetter(p.y, p.x);
		}
		return letters;
	}

	public Point getWordStart(int type, int index) {
		int[] w = game.getWord(type, index);
		return new Point(w[1], w[0]);
	}

	private float cellSize() {
		// Cells are square. Their side is the smaller of width ÷ columns and height ÷ rows, so the
		// whole grid fits.
		return Math.min(getWidth() / (float) game.getColumnCount(), getHeight() / (float) game.getRowCount());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed while a game is bound, so the gesture's ACTION_UP arrives. Only
		// ACTION_UP acts.
		if (game == null || event.getAction() != MotionEvent.ACTION_UP) {
			return game != null;
		}
		float size = cellSize();
		int col = (int) Math.floor(event.getX() / size);
		int row = (int) Math.floor(event.getY() / size);
		// A tap beyond the grid or on a blocked cell selects nothing and asks the listener to hide
		// the hints.
		if (row < 0 || col < 0 || row >= game.getRowCount() || col >= game.getColumnCount() || !game.isOpen(row, col)) {
			listener.hideHints();
			return true;
		}
		int type = direction;
		boolean onCursor = cursor != null && cursor.x == col && cursor.y == row;
		// 3 - type swaps 1 and 2. A tap on the cursor cell, or on a cell with no word in the
		// current direction, tries the other direction. If that direction has no word there
		// either, the next check swaps back.
		if (onCursor || game.findWord(type, row, col) < 0) {
			type = 3 - type;
		}
		if (game.findWord(type, row, col) < 0) {
			type = 3 - type;
		}
		int word = game.findWord(type, row, col);
		// select is called only when the word changes, so tapping inside the selected word does
		// not notify the listener again.
		if (word >= 0 && (type != direction || word != index)) {
			select(type, word);
		}
		if (word >= 0) {
			// The cursor goes on the tapped cell, overriding the empty-cell position that select
			// chose.
			moveTo(new Point(col, row));
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (game == null) {
			return;
		}
		float size = cellSize();
		paint.setTextSize(size * 0.6f);
		for (int r = 0; r < game.getRowCount(); r++) {
			for (int c = 0; c < game.getColumnCount(); c++) {
				int color = colors.block;
				if (game.isOpen(r, c)) {
					boolean inWord = index >= 0 && game.findWord(direction, r, c) == index;
					boolean atCursor = cursor != null && cursor.x == c && cursor.y == r;
					// The cursor colour wins over the word highlight.
					color = atCursor ? colors.cursor : inWord ? colors.word : colors.open;
				}
				paint.setColor(color);
				// The 1-pixel inset on each side leaves thin lines of background between cells.
				canvas.drawRect(c * size + 1, r * size + 1, (c + 1) * size - 1, (r + 1) * size - 1, paint);
				paint.setColor(colors.text);
				// Text is 0.6 of the cell and its baseline sits at 0.72 of the cell height, which
				// roughly centres the glyph vertically.
				canvas.drawText(String.valueOf(game.state.getLetter(r, c)), (c + 0.5f) * size, (r + 0.72f) * size, paint);
			}
		}
	}
}
