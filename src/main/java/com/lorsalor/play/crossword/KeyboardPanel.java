/*
 * Builds both key sets in code and sends every key click to the activity: the delete key calls
 * deleteLetter, and any other non-blank key calls inputLetter. Letter buttons are looked up by id
 * in keys, while QWERTY keys are read from their text.
 */
package com.lorsalor.play.crossword;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvario.board.CellText;

/**
 * The keys: the right panel of letter buttons (the selected word's candidate letters) and the
 * QWERTY keyboard of pinyin initials, each with a delete key.
 */
final class KeyboardPanel implements View.OnClickListener {

	/**
	 * The erase-left symbol, used both as the delete key's text and as the value matched in
	 * onClick.
	 */
	private static final char DELETE = '\u232b';

	/** Letter button id to its letter. */
	final SparseArray<Character> keys = new SparseArray<Character>();

	final View root;

	private final BattleActivity activity;

	KeyboardPanel(BattleActivity activity) {
		this.activity = activity;
		root = activity.viewFinder.findView(R.id.letter_panel);
		// Keys come in pairs, so an odd LETTERS count gives one extra key. For example, 7 gives
		// four rows and eight keys.
		for (int i = 0; i < CellText.LETTERS; i += 2) {
			LinearLayout row = addRow((LinearLayout) root, 0, 1);
			for (int j = 0; j < 2; j++) {
				TextView key = addKey(row, ' ');
				// Generated ids keep each letter button distinct in keys; the QWERTY keys get no
				// entry in the map.
				key.setId(View.generateViewId());
				keys.put(key.getId(), ' ');
			}
		}
		addKey(addRow((LinearLayout) root, 0, 1), DELETE);
		float density = activity.getResources().getDisplayMetrics().density;
		for (String line : new String[] { "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM" + DELETE }) {
			// 40 dp is converted to pixels by the screen density, for example 120 px at density 3.
			LinearLayout row = addRow((LinearLayout) activity.keyboardPanel, (int) (40 * density), 0);
			for (char c : line.toCharArray()) {
				addKey(row, c);
			}
		}
	}

	private LinearLayout addRow(LinearLayout parent, int height, float weight) {
		LinearLayout row = new LinearLayout(activity);
		parent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, weight));
		return row;
	}

	private TextView addKey(LinearLayout row, char c) {
		TextView key = new TextView(activity);
		key.setText(String.valueOf(c));
		key.setGravity(Gravity.CENTER);
		key.setTextColor(Color.BLACK);
		key.setBackgroundResource(R.drawable.battle_key);
		key.setOnClickListener(this);
		row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return key;
	}

	void setVisible(int visibility) {
		root.setVisibility(visibility);
	}

	@Override
	public void onClick(View view) {
		Character letter = keys.get(view.getId());
		// A letter button whose map entry is still a space is ignored below.
		char c = letter != null ? letter : ((TextView) view).getText().charAt(0);
		if (c == DELETE) {
			activity.deleteLetter();
		} else if (c != ' ') {
			activity.inputLetter(c);
		}
	}
}
