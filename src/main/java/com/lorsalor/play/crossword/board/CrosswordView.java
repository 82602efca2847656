/*
 * Draws a crossword board centred in the view and turns taps into word selections. The
 * CrosswordGrid in gameWorker supplies the puzzle, letters, open cells and word bounds.
 * setGameWorker and onSizeChanged both run layoutBoard, which sizes the cells and rebuilds every
 * paint in the theme, so onDraw needs both a grid and a known size first. A tap picks an across
 * (1) or down (16) word, and setSelection passes its clue, current text and answer to the
 * GameFragment panel. An optional Countable reduces the measured height, and a parent ScrollView
 * is scrolled to keep the selection in view.
 */
package com.lorsalor.play.crossword.board;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup.LayoutParams;
import android.widget.ScrollView;

import com.lorsalor.crossword.game.GameFragment;
import com.lorsalor.game.puzzle.CrosswordGrid;
import com.lorsalor.game.puzzle.Puzzle;
import android.app.Activity;
import com.lorsalor.play.crossword.R;

/**
 * This view draws a game board and process user interaction.
 * The actual board resources (such as the grid, columns and rows)
 * are managed in the {@link CrosswordGrid}.
 */
public final class CrosswordView extends View {
	/**
	 * When set, onLayout scrolls it so that the selected word sits in the middle of its height.
	 */
	protected ScrollView parentScroll;
	
	/**
	 * When non-null, its count is subtracted from the measured height; adHeight keeps the count
	 * last applied so onMeasure can tell whether it has changed.
	 */
	private Countable adAdapter;
	private int adHeight;
	
	private float density;
	
	/**
	 * Radial glow drawn under the finger while a press is still a tap. dragWidth and dragHeight
	 * are half-extents, so the glow spans twice those sizes.
	 */
	private Drawable dragDrawable;
	private int dragWidth, dragHeight;
	
	private float boardWidth, boardHeight, cellWidth, cellHeight;
	/**
	 * 0 is idle, 1 is pressed without moving past the touch slop, and 2 is dragged; only state 1
	 * draws the glow and turns ACTION_UP into a selection.
	 */
	private int touchState;
	private float touchDownX, touchDownY;
	
	/**
	 * Last size from onSizeChanged. Both start as MATCH_PARENT, which is negative, and onMeasure
	 * and setGameWorker treat a non-positive value as unknown.
	 */
	private int width, height;
	/**
	 * Top-left corner of the board in view pixels; touch handling subtracts it before dividing by
	 * the cell size.
	 */
	private PointF origin;
	
	private BitmapDrawable cornerBadge;
	private CrosswordTheme theme;
	/**
	 * Both arrays are indexed by getSlotIndex: topLabels is used for down slots and leftLabels for
	 * across slots.
	 */
	private String topLabels[];
	private String leftLabels[];

	/**
	 * 1 is across, 16 is down and -1 is none. selectedRect covers the word in column and row
	 * units, with right and bottom exclusive.
	 */
	private int selectedType;
	private Rect selectedRect;
	
	protected CrosswordGrid gameWorker;
	private GameFragment panel;

	protected Activity activity;
	
	public CrosswordView(Activity homeActivity, GameFragment panel) {
		super(homeActivity);
		this.activity = homeActivity;
		width = LayoutParams.MATCH_PARENT;
		height = LayoutParams.MATCH_PARENT;
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = homeActivity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		density = metrics.density;

		origin = new PointF();
		
		theme = new CrosswordTheme();
		topLabels = homeActivity.getResources().getStringArray(R.array.top_word_numbers);
		leftLabels = homeActivity.getResources().getStringArray(R.array.left_word_numbers);
		
		cornerBadge = (BitmapDrawable) homeActivity.getResources().
		    getDrawable(R.drawable.correct);
		cornerBadge.setAlpha(128);
		this.panel = panel;
	}

	
	/**
	 * Calculates the height of a text using the specified paint.
	 * @param paint A paint object.
	 * @return The height of a text.
	 */
	private static float textHeight(Paint paint) {
		FontMetrics fm = paint.getFontMetrics();
		return fm.descent - fm.ascent;
	}
	
	/**
	 * Updates the selection and raises the appropriate events.
	 * @param type The type of selection (1 across, 16 down).
	 * @param rect The selection rectangle.
	 */
	private void setSelection(int type, Rect rect) {
		selectedType = type;
		selectedRect = rect;
		// Without a panel, only a redraw happens.
		if (panel == null) { postInvalidate(); return; }
		
		// The selection is cleared only when the type is negative and rect is null; every other
		// call must pass a non-null rect, because its corner indexes the position tables.
		if (type            < 0 &&
		    rect == null) {
			panel.hideAllPanels();
		} else {
			CrosswordGrid puzzleWorker = gameWorker;
			int left = rect.left, top = rect.top;
			boolean isHorizontal = type == 1;
			// The position table for the direction maps the word's first cell to a clue index; a
			// negative entry gives a null hint.
			int number = (isHorizontal ? puzzleWorker.puzzle.horizontalPositions :
				puzzleWorker.puzzle.verticalPositions)[top][left];
			String hint = number < 0 ? null : (isHorizontal ? puzzleWorker.puzzle.horizontalClues :
				puzzleWorker.puzzle.verticalClues)[number];
			// Words starting in the lower half go to showMessage and the rest go to showHint; e.g.
			// with 10 rows, top 5 counts as lower.
			if (rect.top >= puzzleWorker.puzzle.rows / 2) {
				panel.showMessage(hint);
			} else {
				panel.showHint(hint);
			}
			// The panel first gets the grid's current letters for masked input, then the text from
			// getAnswer for its suggestions.
			String answerText = puzzleWorker.getWordText(type, rect.left, rect.top);
			panel.clearMaskedInput(answerText);
			answerText = puzzleWorker.getAnswer(type, rect.left, rect.top);
			panel.updateSuggestions(answerText);
			
			postInvalidate();
		}
	}

	/**
	 * Computes and sets properties determined by the view size.
	 * @param width The width of the view.
	 * @param height The height of the view.
	 */
	private void layoutBoard(int width, int height) {
		// With no grid there is nothing to size; setGameWorker runs the layout again once a grid
		// is set.
		if (gameWorker == null) {
			return;
		}

		// Any press in progress is dropped, because cell positions are about to change.
		touchState = 0;
		
		// w is both the gradient radius and the half-size of the glow; e.g. at density 2 it is
		// 150px, which gives a 300px square.
		int w = Math.round(75 * density);
		Orientation o = Orientation.TL_BR;
		int[] colors = new int[] {
		    0xff00aa00,
		    0x0000aa00
		};
		GradientDrawable d = new GradientDrawable(o, colors);
		d.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		d.setGradientRadius(w);
		d.setGradientCenter(0.5f, 0.5f);
		dragDrawable = d;
		dragWidth = w;
		dragHeight = w;
		
		final int GRID_PADDING_DP = 5;
		Puzzle puzzle = gameWorker.puzzle;
		
		// Computes board geometry.
		float side = width > height ? height : width;
		int gridPadding = Math.max(4, Math.round(GRID_PADDING_DP * density));
		cellWidth = (side - gridPadding * 2f) / puzzle.columns;
		cellHeight = (side - gridPadding * 2f) / puzzle.rows;
		boardWidth = cellWidth * puzzle.columns;
		boardHeight = cellHeight * puzzle.rows;
		origin.x = (width - boardWidth) / 2;
		origin.y = (height - boardHeight) / 2;
		
		// Sets the circle paint.
		theme.strokeWidth = Math.max(2, Math.round(3 * density));
		theme.circlePaint = new Paint();
		theme.circlePaint.setStrokeWidth(Math.round(theme.strokeWidth));
		theme.circlePaint.setAntiAlias(true);
		theme.circlePaint.setColor(theme.lineColor);
		theme.circlePaint.setStyle(Style.STROKE);
		theme.unit = 6 * density;
		
		// Sets the grid paint.
		float gridStrokeWidth = Math.max(1, Math.round(1 * density));
		theme.gridPaint = new Paint();
		theme.gridPaint.setStrokeWidth(gridStrokeWidth);
		theme.gridPaint.setAntiAlias(false);
		theme.gridPaint.setColor(theme.gridColor);
		theme.gridPaint.setStrokeCap(Cap.BUTT);

		// Sets the selection fill.
		theme.selectionPaint = new Paint();
		theme.selectionPaint.setStyle(Style.FILL_AND_STROKE);
		theme.selectionPaint.setAntiAlias(false);
		theme.selectionPaint.setColor(theme.fillColor);
		theme.selectionPaint.setStrokeCap(Cap.BUTT);
		
		// Sets the number paint.
		theme.numberPaint = new Paint();
		theme.numberPaint.setAntiAlias(false);
		theme.numberPaint.setColor(theme.numberColor);
		// Text sizes follow cellWidth, so they are rebuilt on every layout.
		theme.numberPaint.setTextSize(cellWidth / 4);

		// Sets the highlight fill.
		theme.highlightPaint = new Paint();
		theme.highlightPaint.setAntiAlias(false);
		theme.highlightPaint.setColor(theme.highlightColor);
		
		theme.hintPaint = new Paint();
		theme.hintPaint.setStrokeWidth(theme.strokeWidth);
		theme.hintPaint.setAntiAlias(true);
		theme.hintPaint.setColor(theme.hintColor);
		theme.hintPaint.setStyle(Style.STROKE);
		theme.hintPaint.setStrokeCap(Cap.BUTT);
		
		// Sets the note paints.
		Typeface bold = Typeface.SANS_SERIF;
		theme.letterPaint = new Paint();
		theme.letterPaint.setAntiAlias(true);
		theme.letterPaint.setColor(theme.letterColor);
		theme.letterPaint.setTextAlign(Paint.Align.CENTER);
		theme.letterPaint.setTypeface(bold);
		// onDraw draws cell letters with noteLetterPaint, which is sized at 0.6 of the cell width.
		theme.letterPaint.setTextSize(cellWidth * 0.8f);
		
		Typeface normal = Typeface.create(bold, Typeface.NORMAL);
		theme.noteLetterPaint = new Paint();
		theme.noteLetterPaint.setAntiAlias(true);
		theme.noteLetterPaint.setColor(theme.letterColor);
		theme.noteLetterPaint.setTextAlign(Paint.Align.CENTER);
		theme.noteLetterPaint.setTypeface(normal);
		theme.noteLetterPaint.setTextSize(cellWidth * 0.6f);		
	}
	
	
	/**
	 * Clears the current selection.
	 */
	public final void clearSelection() {
		// Unlike setSelection(-1, null), this does not hide the panel.
		selectedType = -1;
		selectedRect = null;
		postInvalidate();
	}
	
	/**
	 * Selects the word at the specified location and the specified direction (across/down).
	 * @param type The direction (across/down).
	 * @param position The character position.
	 */
	public final void selectAt(int type, int position) {
		// Since the type is not negative here, computeWordBounds must return a non-null rect for
		// setSelection to work.
		setSelection(type, gameWorker.computeWordBounds(type, position));
	}
	
	/**
	 * Clears the puzzle contents and starts a retry on the record.
	 */
	public final void clearPuzzle() {
		CrosswordGrid puzzleWorker = gameWorker;
		Puzzle puzzle = puzzleWorker.puzzle;
		char[][] cells = puzzleWorker.cells;
		char emptyChar = puzzle.emptyChar;
		
		// clearPuzzle calls startRetry and resetPuzzle calls resetProgress on the record.
		// Otherwise the two are the same: they fill every cell with the puzzle's empty char and
		// drop the selection without telling the panel.
		puzzleWorker.record.startRetry();
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				cells[i][j] = emptyChar;
			}
		}
		selectedType = -1;
		selectedRect = null;
		postInvalidate();
	}
	
	/**
	 * Resets the puzzle contents and the record.
	 */
	public final void resetPuzzle() {
		CrosswordGrid puzzleWorker = gameWorker;
		char[][] cells = puzzleWorker.cells;
		Puzzle puzzle = puzzleWorker.puzzle;
		char emptyChar = puzzle.emptyChar;
		
		puzzleWorker.record.resetProgress();
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				cells[i][j] = emptyChar;
			}
		}
		selectedType = -1;
		selectedRect = null;
		postInvalidate();
	}
	
	/**
	 * Gets the direction of the current selection.
	 * @return The direction or {@code -1} if there is no selection.
	 */
	public final int getSelectedHints() {
		return selectedType;
	}
	
	/**
	 * Get the position of the character at the current selection location.
	 * @return The position or {@code -1} if there is no selection.
	 */
	public final int getSelectedPosition() {
		// The slot is looked up from the word's top-left cell.
		return selectedType < 0 || selectedRect == null
				? -1
				: gameWorker.getSlotIndex(selectedType, selectedRect.left, selectedRect.top, false);
	}
	

	/**
	 * Gets the current cell selection.
	 * @return A rectangle that marks the cell selection.
	 */
	public final Rect getSelectedRect() {
		return selectedRect;
	}


	@Override
	protected final void onDraw(Canvas canvas) {
		// Layers are drawn in this order, each over the earlier ones: open-cell fills, selection
		// highlight, crossed circles, grid lines, labels, letters and the touch glow, all in board
		// coordinates after the translate.
		canvas.save();
		canvas.translate(origin.x, origin.y);
		CrosswordGrid puzzleWorker = gameWorker;
		Puzzle puzzle = puzzleWorker.puzzle;
		int rows = puzzle.rows;
		int columns = puzzle.columns;
		
		// Draws the cell backgrounds.
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				// Closed cells get no fill, so the view background shows through.
				if (!puzzleWorker.isOpenCell(c, r)) {
					continue;
				}
				
				canvas.save();
				canvas.translate(c * cellWidth, r * cellHeight);
				Paint fillPaint = theme.selectionPaint;
				canvas.drawRect(0, 0, cellWidth, cellHeight, fillPaint);
				canvas.restore();
			}
		}
		
		// Draws the current selection.
		if (selectedType >= 0 && selectedRect != null) {
			for (int i = selectedRect.top; i < selectedRect.bottom; i++) {
				for (int j = selectedRect.left; j < selectedRect.right; j++) {
					canvas.save();
					canvas.translate(j * cellWidth, i * cellHeight);
					Paint fillPaint = theme.highlightPaint;
					canvas.drawRect(0, 0, cellWidth, cellHeight, fillPaint);
					canvas.restore();					
				}
			}
		}

		// Draws a crossed circle on cells whose state is 1.
		int[][] hintIndices = puzzleWorker.getCellStates();
		if (hintIndices != null) {
			Paint paint = theme.hintPaint;
			float rad = Math.min(cellWidth, cellHeight) * 0.4f;
			// dr is rad/√2, so the cross ends touch the circle; e.g. rad 20 gives dr ≈ 14.1.
			float dr = rad / 1.4142135f;
			int rn = puzzle.rows;
			int cn = puzzle.columns;
			for (int r = 0; r < rn; r++) {
				for (int c = 0; c < cn; c++) {
					if (hintIndices[r][c] == 1) {
						canvas.save();
						canvas.translate(c * cellWidth, r * cellHeight);
						float cx = cellWidth / 2;
						float cy = cellHeight / 2;
						canvas.drawCircle(cx, cy, rad, paint);
						canvas.drawLine(cx - dr, cy - dr, cx + dr, cy + dr, paint);
						canvas.drawLine(cx + dr, cy - dr, cx - dr, cy + dr, paint);
						canvas.restore();
					}
				}
			}
		}
		
		// Draws the grid.
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				if (!puzzleWorker.isOpenCell(c, r)) {
					continue;
				}
				
				canvas.save();
				canvas.translate(c * cellWidth, r * cellHeight);
				// Left and top edges are drawn only where no open neighbour has already drawn them
				// as its right or bottom edge.
				if (c == 0 || !puzzleWorker.isOpenCell(c - 1, r)) {
					canvas.drawLine(0, 0, 0, cellHeight, theme.gridPaint);
				}
				canvas.drawLine(cellWidth, 0, cellWidth, cellHeight, theme.gridPaint);
				if (r == 0 || !puzzleWorker.isOpenCell(c, r - 1)) {
					canvas.drawLine(0, 0, cellWidth, 0, theme.gridPaint);
				}
				canvas.drawLine(0, cellHeight, cellWidth, cellHeight, theme.gridPaint);
				canvas.restore();
			}
		}
		
		// Draws the numbers.
		rows = puzzle.rows;
		columns = puzzle.columns;
		Paint paint = theme.numberPaint;
		float th = textHeight(paint);
		float y0 = paint.getFontMetrics().ascent;
		float dw = 2 * density;
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				if (!puzzleWorker.isOpenCell(c, r)) {
					continue;
				}

				canvas.save();
				canvas.translate(c * cellWidth, r * cellHeight);
				String s;
				// One cell can start both a down and an across slot. The down label is centred
				// along the top, and the across label sits at the left, centred in height. y0 is
				// the negative ascent, so subtracting it moves the baseline down below the glyph
				// tops.
				int index = puzzleWorker.getSlotIndex(16, c, r, true);
				if (index >= 0) {
					 s = this.topLabels[index];
					 float w = paint.measureText(s);
					 canvas.drawText(s, (cellWidth - w) / 2, dw - y0, paint);
				}
				
				index = puzzleWorker.getSlotIndex(1, c, r, true);
				if (index >= 0) {
					s = this.leftLabels[index];
					paint.measureText(s);
					canvas.drawText(s, dw, (cellHeight - th) / 2 - y0, paint);
				}
				canvas.restore();

			}
		}
		
		// Draws the letters.
		char[][] notes = puzzleWorker.cells;
		if (notes != null) {
			paint = theme.noteLetterPaint;
			th = textHeight(paint);
			// Baseline = (cellHeight - textHeight)/2 - ascent, and CENTER alignment puts x at the
			// middle of the cell, so each letter is centred in its cell.
			y0 = (cellHeight - th) / 2 - paint.getFontMetrics().ascent;
			char noEntryChar = puzzle.emptyChar;
			rows = puzzle.rows;
			columns = puzzle.columns;
			char[] buf = new char[1];
			for (int r = 0; r < rows; r++) {
				for (int c = 0; c < columns; c++) {
					buf[0] = notes[r][c];
					// Cells holding the puzzle's empty char are skipped; this test runs for every
					// cell, open or closed.
					if (notes[r][c] == noEntryChar) {
						continue;
					}
					canvas.save();
					canvas.translate(c * cellWidth, r * cellHeight);
					canvas.drawText(
					    buf, 0, 1, cellWidth / 2, y0, paint);
					canvas.restore();
				}
			}

		}
		
		// Draws the drag card.
		if (touchState == 1) {
    		// The glow is shown only while the press is still a tap and its down point falls on an
    		// open cell.
    		int c = (int) ((touchDownX - origin.x) / cellWidth);
    		int r = (int) ((touchDownY - origin.y) / cellHeight);
    		if (c >= 0 && c < puzzle.columns &&
    		    r >= 0 && r < puzzle.rows &&
    		    puzzleWorker.isOpenCell(c, r)) {

    			Drawable dragImage = dragDrawable;
    			int x0 = Math.round(touchDownX - origin.x);
    			int y0i = Math.round(touchDownY - origin.y);
    			dragImage.setBounds(x0 - dragWidth, y0i - dragHeight, x0 + dragWidth - 1, y0i + dragHeight - 1);
    			dragImage.draw(canvas);
    		}			
		}
		
		
		// Restored before the badge so the badge is placed in view coordinates, in the
		// bottom-right corner at 1.5 times its intrinsic size; e.g. 40px becomes 60px.
		canvas.restore();
		
		// Draws the board completion mark.
		if (gameWorker.record.isSubmitted()) {
			int widthBadge = cornerBadge.getIntrinsicWidth() * 3 / 2;
			int heightBadge = cornerBadge.getIntrinsicHeight() * 3 / 2;
			int left = getWidth() - widthBadge;
			int top = getHeight() - heightBadge;
			cornerBadge.setBounds(left, top, getWidth(), getHeight());
			cornerBadge.draw(canvas);
		}
	}
	
	@Override
	protected final void onLayout(
	    boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// Centres the selection in the ScrollView. E.g. with a scroll height of 800 and a 3-cell
		// down word at 50px cells, the word is 150px tall, so the offset is (800-150)/2=325 and
		// the target is top*50+origin.y-325. A word taller than the scroll view gets offset 0, so
		// its top lines up with the top.
		if (parentScroll != null && selectedRect != null) {
			float y = selectedRect.height() * cellHeight;
			float scrollY = (parentScroll.getHeight() - y) / 2;
			if (scrollY < 0) {
				scrollY = 0;
			}
			scrollY = -scrollY + selectedRect.top * cellHeight + origin.y;
			parentScroll.smoothScrollTo(0, (int) scrollY);
		}
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Without a counter, the stored size replaces the measured one once it is known. With a
		// counter, its count is subtracted only while it differs from adHeight and only if the
		// result stays positive. E.g. height 1000 and count 100 measure as 900; onSizeChanged then
		// records 900 and adHeight 100, so later passes keep 900.
		if (adAdapter == null) {
    		if (width > 0 && height > 0) {
    			setMeasuredDimension(width, height);
    		}
		} else {
			if (adHeight == adAdapter.count()) {
        		if (width > 0 && height > 0) {
        			setMeasuredDimension(width, height);
        		}
			} else {
				if (adAdapter.count() > 0 && width > 0 && height > 0 && height - adAdapter.count() > 0) {
					setMeasuredDimension(width, height - adAdapter.count());
				}
			}
		}
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		// Layout runs before adHeight is updated, so the next onMeasure keeps the reduced height
		// instead of subtracting the count again.
		layoutBoard(width, height);
		if (adAdapter != null && adHeight != adAdapter.count()) {
			adHeight = adAdapter.count();
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Masking removes the pointer index, so multi-touch codes match the base actions.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchState = 1;
			touchDownX = event.getX();
			touchDownY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE: {
			float x1 = event.getX();
			float y1 = event.getY();
			ViewConfiguration config = ViewConfiguration.get(getContext());
			// Moving at least the system touch slop on either axis turns the press into a drag,
			// which removes the glow and cancels the tap; state 2 never goes back to 1 during the
			// gesture.
			int ts = config.getScaledTouchSlop();
			if (Math.abs(x1 - touchDownX) >= ts ||
			    Math.abs(y1 - touchDownY) >= ts) {
    			touchState = 2;
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			touchState = 0;
			break;
		case MotionEvent.ACTION_UP:
			if (touchState == 1) {
				// Clicked on a square.
				float x1 = event.getX();
				float y1 = event.getY();
				CrosswordGrid puzzleWorker = gameWorker;
				Puzzle puzzle = puzzleWorker.puzzle;
				// Truncating division maps view pixels to a cell; e.g. x 120 with origin.x 10 and
				// 46.7px cells gives column 2.
				int c = (int) ((x1 - origin.x) / cellWidth);
				int r = (int) ((y1 - origin.y) / cellHeight);
				if (c < 0 || c >= puzzle.columns ||
				    r < 0 || r >= puzzle.rows) {
					// Clicked on empty space.
					setSelection(-1, null);
				} else if (!puzzleWorker.isOpenCell(c, r)) {
					setSelection(-1, null);
				} else {
    				// With nothing selected, across wins over down. A tap inside the selected
    				// across word switches to the down word through that cell, and the reverse
    				// holds for a down word; the current word stays if no crossing word exists.
    				// Anywhere else, across is tried first, then down, and if neither exists the
    				// old selection is set again.
    				if (selectedType < 0) {
    					// No selection.
    					Rect bounds = puzzleWorker.getWordBounds(1, c, r);
    					if (bounds != null) {
    						setSelection(1, bounds);
    					} else {
        					bounds = puzzleWorker.getWordBounds(16, c, r);
        					setSelection(bounds == null ? -1 : 16, bounds);
       					}
    				} else if (
    				    selectedType == 1 &&
    				    r == selectedRect.top &&
    				    c >= selectedRect.left &&
    				    c < selectedRect.right) {
    					// Next selection in the same row.
    					Rect bounds = puzzleWorker.getWordBounds(16, c, r);
    					if (bounds != null) {
    						setSelection(16, bounds);
    					} else {
    						// Setting the same selection again still refreshes the panel's hint,
    						// input and suggestions.
    						setSelection(selectedType, selectedRect);
    					}
    				} else if (
    				    selectedType == 16 &&
    				    c == selectedRect.left &&
    				    r >= selectedRect.top &&
    				    r < selectedRect.bottom) {
    					// Next selection in the same column.
    					Rect bounds = puzzleWorker.getWordBounds(1, c, r);
    					if (bounds != null) {
    						setSelection(1, bounds);
    					} else {
    						setSelection(selectedType, selectedRect);
    					}
    				} else {
    					Rect bounds = puzzleWorker.getWordBounds(1, c, r);
    					if (bounds != null) {
    						setSelection(1, bounds);
    					} else {
        				    bounds = puzzleWorker.getWordBounds(16, c, r);
        					if (bounds != null) {
        						setSelection(16, bounds);
        					} else {
        						setSelection(selectedType, selectedRect);
        					}
    					}
    				}
    			}
			}
			touchState = 0;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			touchState = 0;
			break;
		}
		// Every event triggers a redraw so the glow follows touchState; returning true keeps the
		// rest of the gesture's events coming to this view.
		postInvalidate();
		return true;
	}

	public final void setAdAdapter(Countable adAdapter) {
		this.adAdapter = adAdapter;
		// adHeight starts equal to the count, so onMeasure does not shrink the view until the
		// count changes. The value used with no counter is not consulted, because onMeasure and
		// onSizeChanged check adAdapter first.
		if (adAdapter != null) {
			adHeight = adAdapter.count();
		} else {
			adHeight = 8;
		}
	}

	public final void setGameWorker(CrosswordGrid gameWorker) {
		this.gameWorker = gameWorker;
		// The selection is dropped because its rect belongs to the old grid. Layout runs now only
		// if a size is already known; otherwise onSizeChanged runs it later.
		selectedType = -1;
		selectedRect = null;
		if (width > 0 && height > 0) {
			layoutBoard(width, height);
		}
		postInvalidate();
	}
	
	public final void setParent(ScrollView parentScroll) {
		this.parentScroll = parentScroll;		
	}

}
