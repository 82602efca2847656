/*
 * Drives one topic's board. loadTopic reads it through AppState, setup builds the grid and list
 * pages once and binds them, and attach places an answer layer at the bottom of a FrameLayout. The
 * selection lives in topic.selection and changes through list taps via select or grid taps via
 * handleTouchEvent; an open layer is rebound to the new word. Fill writes the typed entry into the
 * board, marks it dirty and reports the result to the PuzzleHost, which also decides when the
 * layer opens and closes. setHost and attach must precede showPreview, and loadTopic must precede
 * setup.
 */
package com.gardetec.game.board;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetec.game.data.Topic;
import com.lorsalor.game.util.AppState;
import com.lorsalor.play.crossword.App;
import com.lorsalor.play.crossword.R;

import org.json.JSONException;

/**
 * The board of one topic: the grid and list pages and the answer layer above them.
 */
public class PuzzleController implements View.OnClickListener {

	final Activity activity;
	PuzzleHost host;
	Topic topic;
	GridPanel grid;
	ListPanel list;
	LinearLayout overlay;
	TextView clueView;
	EditText input;
	Button fillButton, handwriteButton, closeButton;
	boolean previewing;
	boolean dirty;

	public PuzzleController(Context activity) {
		this.activity = (Activity) activity;
		// AppState gets the application context here, before loadTopic reads a board through it.
		AppState.updateContext(activity.getApplicationContext());
	}

	public void setHost(PuzzleHost host) {
		this.host = host;
	}

	/**
	 * Adds the answer layer (clue, entry, Fill, Handwrite, Close) to root; the pages go to the pager.
	 */
	public void attach(FrameLayout root) {
		overlay = new LinearLayout(activity);
		overlay.setOrientation(LinearLayout.VERTICAL);
		overlay.setBackgroundColor(0xFFF2F2F2);
		overlay.setVisibility(View.GONE);
		clueView = new TextView(activity);
		clueView.setTextColor(0xFF333333);
		input = new EditText(activity);
		input.setSingleLine();
		LinearLayout buttons = new LinearLayout(activity);
		fillButton = addButton(buttons, R.string.btn_fill);
		handwriteButton = addButton(buttons, R.string.btn_handwrite);
		closeButton = addButton(buttons, R.string.btn_close);
		overlay.addView(clueView);
		overlay.addView(input);
		overlay.addView(buttons);
		root.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	Button addButton(LinearLayout row, int text) {
		Button b = new Button(activity);
		b.setText(text);
		b.setOnClickListener(this);
		// Zero width with weight 1 gives the three buttons equal shares of the row.
		row.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return b;
	}

	public void loadTopic(int id) {
		try {
			topic = new Topic(AppState.loadBoard(id, 1));
		} catch (JSONException e) {
			// A malformed board is rethrown unchecked, so loading fails outright instead of
			// keeping the previous topic with the new id.
			throw new IllegalStateException(e);
		}
		// A fresh topic starts clean, and an open layer is closed because it still shows the old
		// topic's word.
		dirty = false;
		if (previewing) {
			hidePreview(null);
		}
	}

	public void setup() {
		// Pages are created only once; later topics reuse them and are just rebound and refreshed.
		if (grid == null) {
			grid = new GridPanel(activity);
			list = new ListPanel(this, activity);
		}
		grid.bind(topic.board);
		list.refresh(true);
	}

	public Topic getTopic() {
		return topic;
	}

	public GridPanel getGridPage() {
		return grid;
	}

	public ListPanel getListPage() {
		return list;
	}

	public Topic.Selection getSelection() {
		return topic.selection;
	}

	public void refreshBoard() {
		grid.refresh(true);
		list.refresh(true);
	}

	void select(int type, int slot) {
		// The grid view is moved before the shared selection is set, so both point at the same
		// word.
		grid.view.selectAt(type, slot);
		topic.selection.type = type;
		topic.selection.slot = slot;
		if (previewing) {
			bindOverlay();
		}
	}

	public boolean isPreviewing() {
		return previewing;
	}

	/**
	 * Opens the answer layer above the bottom bar for the selected word, or the first across word.
	 */
	public void showPreview(View page, int bottomBarHeight) {
		// A negative slot means nothing is selected, as after clearAnswers sets -1; the first
		// across word is picked then.
		if (topic.selection.slot < 0) {
			select(1, 0);
		}
		((FrameLayout.LayoutParams) overlay.getLayoutParams()).bottomMargin = bottomBarHeight;
		overlay.setVisibility(View.VISIBLE);
		overlay.requestLayout();
		previewing = true;
		bindOverlay();
	}

	public void hidePreview(View page) {
		overlay.setVisibility(View.GONE);
		previewing = false;
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	void bindOverlay() {
		Topic.Hint hint = topic.getHint();
		Rect b = wordBounds();
		clueView.setText(hint == null ? "" : hint.getNumber() + ". " + hint.getText());
		// Empty cells appear as the puzzle's emptyChar in the word text and are stripped, so with
		// '?' as emptyChar "C?T" shows as "CT".
		input.setText(b == null ? "" : topic.board.getWordText(topic.selection.type, b.left, b.top)
				.replace(String.valueOf(topic.board.puzzle.emptyChar), ""));
	}

	Rect wordBounds() {
		return topic.board.computeWordBounds(topic.selection.type, topic.selection.slot);
	}

	@Override
	public void onClick(View v) {
		if (v == fillButton) {
			fillAnswer();
		} else if (v == handwriteButton) {
			topic.handwrite = !topic.handwrite;
			host.onHandwriteChanged(this);
		} else if (v == closeButton) {
			host.onPreviewRequested(this, false);
		}
	}

	/**
	 * Writes the entry into the selected word; answering is open only while the answer bar shows.
	 */
	void fillAnswer() {
		Rect b = wordBounds();
		// Nothing happens without word bounds or while the host hides the answer bar.
		if (b == null || !host.isAnswerBarVisible()) {
			return;
		}
		int type = topic.selection.type;
		topic.board.fillWord(type, b.left, b.top, input.getText().toString().trim());
		dirty = true;
		refreshBoard();
		// The word is read back after filling and compared with the answer, so a wrong or partial
		// entry counts as a mistake; lastCell is true once no empty cell remains.
		boolean mistake = !topic.board.getWordText(type, b.left, b.top).equals(topic.board.getAnswer(type, b.left, b.top));
		host.onCellAnswered(this, mistake, topic.getEmptyCount() == 0);
	}

	/**
	 * After a tap on the grid, takes over the word that the board selected.
	 */
	public boolean handleTouchEvent(MotionEvent event) {
		if (topic == null || event.getActionMasked() != MotionEvent.ACTION_UP
				|| host.getScrollState() != ViewPager.SCROLL_STATE_IDLE || host.getCurrentPageType() != 1) {
			return false;
		}
		int type = grid.view.getSelectedHints();
		int slot = grid.view.getSelectedPosition();
		// When the grid still holds the same word, false tells the caller nothing changed.
		if (type == topic.selection.type && slot == topic.selection.slot) {
			return false;
		}
		topic.selection.type = type;
		topic.selection.slot = slot;
		if (previewing) {
			bindOverlay();
		}
		return true;
	}

	/**
	 * Writes the answers; returns 1 when they changed since the last save.
	 */
	public int saveState(boolean force) {
		// The flag is taken before saving, so a forced save of unchanged answers still returns 0.
		int changed = (dirty ? 1 : 0);
		if (force || dirty) {
			App.getManager().getCache().save(topic);
			dirty = false;
		}
		return changed;
	}

	public void clearAnswers() {
		grid.view.clearPuzzle();
		topic.selection.type = -1;
		topic.selection.slot = -1;
		// Cell states are dropped and the board is marked dirty, so the next saveState writes the
		// cleared answers; the host is then asked to close the layer.
		topic.board.cellStates = null;
		dirty = true;
		refreshBoard();
		host.onPreviewRequested(this, false);
	}

}
