/*
 * Lists the current board's clues in two sections so the player can choose one for a hint.
 * onCreate builds the rows from AppState's current board and hands them to TipAdapter. It then
 * finds the row matching the type and position passed to start() and selects it shortly after.
 * Tapping a clue row returns its type and position as the activity result and closes the screen;
 * with no board the list is empty.
 */
package com.lorsalor.play.crossword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.lorsalor.game.puzzle.CrosswordGrid;
import com.lorsalor.game.util.AppState;
import com.lorsalor.game.widget.MMImageButton;
import com.lorsalor.widget.segmentlist.SegmentListView;

import java.util.Vector;

public class TipActivity extends Activity implements OnClickListener, OnItemClickListener
{
	protected MMImageButton backButton;
	protected TextView titleView;
	SegmentListView listView;

	private MMImageButton hintButton;

	private TipAdapter adapter;

	private void exit()
	{
		// Finishes before setting the transition so the dialog exit animation replaces the
		// default.
		finish();
		overridePendingTransition(R.anim.hold_anim, R.anim.dialog_exit_anim);
	}

	/**
	 * "hints" carries the clue type and "position" the clue's index in it. The result Intent uses the same keys,
	 * under request code 1.
	 */
	public static final void start(Activity activity, int type, int position)
	{
		Intent intent = new Intent(activity, TipActivity.class);
		intent.putExtra("hints", type);
		intent.putExtra("position", position);
		activity.startActivityForResult(intent, 1);
		activity.overridePendingTransition(R.anim.dialog_enter_anim, R.anim.hold_anim);
	}

	@Override
	public void onBackPressed()
	{
		exit();
	}

	@Override
	public void onClick(View v)
	{
		if (v == backButton) {
			exit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip);

		backButton = (MMImageButton) findViewById(R.id.back_button);
		backButton.setBackgroundResource(R.drawable.btn_style_cancel);
		backButton.setText(getString(R.string.all_back));
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText(R.string.tip_title);

		hintButton = (MMImageButton) findViewById(R.id.next_button);
		hintButton.setVisibility(View.INVISIBLE);
		adapter = new TipAdapter(this, this);

		Vector tipItems;
		CrosswordGrid board = AppState.currentBoard;
		// Resulting order: a header, then clue set 1 rows in section 0, then a header, then clue
		// set 16 rows in section 1.
		if (board != null) {
			tipItems = new Vector(50);
			StringBuilder sb = new StringBuilder(128);
			int clueId = 1;
			String[] clueIds = getResources().getStringArray(R.array.puzzle_clue_title1);
			String prefix = getString(R.string.puzzle_clue_prefix1);

			tipItems.add(new HintEntry(this, getString(R.string.tip_page_header1), 0));
			// Each label is the clue title at the same index, then the prefix, then the clue text.
			// The title array must hold at least as many entries as the set has clues.
			for (int i = 0, n = board.getClueCount(clueId); i < n; i++) {
				// The builder is emptied on each pass and reused for every label.
				sb.delete(0, sb.length());
				sb.append(clueIds[i]);
				sb.append(prefix);
				sb.append(board.getClue(clueId, i));
				tipItems.add(new HintEntry(this, sb.toString(), clueId, i, board.isWordComplete(clueId, i), 0));
			}

			// switches from clue set 1 to clue set 16
			clueId ^= 17;
			// Every row of the second set carries section 1, so the pinned header can find its
			// header row.
			int section = 1;
			clueIds = getResources().getStringArray(R.array.puzzle_clue_title2);
			prefix = getString(R.string.puzzle_clue_prefix2);
			tipItems.add(new HintEntry(this, getString(R.string.tip_page_header2), 1));
			for (int i = 0, n = board.getClueCount(clueId); i < n; i++) {
				sb.delete(0, sb.length());
				sb.append(clueIds[i]);
				sb.append(prefix);
				sb.append(board.getClue(clueId, i));
				tipItems.add(new HintEntry(this, sb.toString(), clueId, i, board.isWordComplete(clueId, i), section));
			}
		}
		else {
			tipItems = new Vector<>();
		}

		// Rows are set before the adapter is attached to the list.
		adapter.setItems(tipItems);

		listView = (SegmentListView) findViewById(R.id.tip_list);
		listView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.recommend_header, listView, false));
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		// Missing extras default to -1. Only rows with position >= 0 are compared, so -1 never matches
		// and selection stays -1.
		int position = getIntent().getIntExtra("position", -1);
		int type = getIntent().getIntExtra("hints", -1);
		int selection = -1;
		// Scans for the first row whose type and position both equal the extras; for example, type
		// 16 with position 2 matches the third clue of the second set.
		for (int i = 0, n = tipItems.size(); i < n; i++) {
			HintEntry entry = (HintEntry) tipItems.elementAt(i);
			if (entry.position >= 0) {
				if (entry.position == position && entry.type == type) {
					selection = i;
					break;
				}
			}
		}
		// Selection runs on the main thread 100 ms later, after onCreate has returned and the list
		// has its adapter; with no match it receives -1.
		new Handler().postDelayed(new TipSelectRunnable(this, selection), 100);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Header rows are disabled and ignored.
		if (adapter.isEnabled(position)) {
			HintEntry item = adapter.getItemAt(position);
			Intent intent = new Intent();
			// Sends back the clicked clue's position and type under the keys start() used.
			intent.putExtra("position", item.position);
			intent.putExtra("hints", item.type);
			// The caller gets RESULT_OK only through this path; the back key and back button
			// finish without setting a result.
			setResult(RESULT_OK, intent);
			exit();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Registers this activity with AppState on every resume.
		AppState.updateContext(this);
	}
}
