/*
 * Builds the current topic's clue list from the PuzzleController's board into a TipAdapter, shown
 * in a SegmentListView with a pinned header. Each refresh rebuilds every item: one header per
 * section, then one entry per clue with its number, prefix, text and completion flag. A tap and a
 * long press both select the word through the controller, then ask the host to open either the
 * answer layer or the menu.
 */
package com.gardetec.game.board;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.lorsalor.game.puzzle.CrosswordGrid;
import com.lorsalor.play.crossword.HintEntry;
import com.lorsalor.play.crossword.R;
import com.lorsalor.play.crossword.TipAdapter;
import com.lorsalor.widget.segmentlist.SegmentListView;

import java.util.Vector;

/**
 * The list page: the clue list of the tips screen, across then down. A tap opens the answer, a
 * long press the menu.
 */
public class ListPanel implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	final PuzzleController puzzle;
	final SegmentListView listView;
	final TipAdapter adapter;

	ListPanel(PuzzleController puzzle, Activity activity) {
		this.puzzle = puzzle;
		listView = new SegmentListView(activity);
		listView.setPinnedHeaderView(activity.getLayoutInflater().inflate(R.layout.recommend_header, listView, false));
		adapter = new TipAdapter(null, activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	public View getView() {
		return listView;
	}

	public void refresh(boolean force) {
		CrosswordGrid board = puzzle.getTopic().board;
		Resources res = listView.getResources();
		Vector<HintEntry> items = new Vector<HintEntry>();
		for (int section = 0; section < 2; section++) {
			// Section 0 reads board variant 1 and section 1 reads variant 16; the same code is
			// stored in each entry and passed back to select.
			int variant = (section == 0 ? 1 : 16);
			// Clue numbers come from a string array indexed by clue index, so the array needs at
			// least as many items as the section has clues.
			String[] numbers = res.getStringArray(section == 0 ? R.array.puzzle_clue_title1 : R.array.puzzle_clue_title2);
			String prefix = res.getString(section == 0 ? R.string.puzzle_clue_prefix1 : R.string.puzzle_clue_prefix2);
			items.add(new HintEntry(null, res.getString(section == 0 ? R.string.tip_page_header1 : R.string.tip_page_header2), section));
			for (int i = 0, n = board.getClueCount(variant); i < n; i++) {
				items.add(new HintEntry(null, numbers[i] + prefix + board.getClue(variant, i), variant, i,
						board.isWordComplete(variant, i), section));
			}
		}
		adapter.setItems(items);
	}

	boolean select(int position) {
		// Positions the adapter reports as disabled select nothing, and the caller then skips the
		// host request.
		if (!adapter.isEnabled(position)) {
			return false;
		}
		HintEntry item = adapter.getItemAt(position);
		puzzle.select(item.type, item.position);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (select(position)) {
			puzzle.host.onPreviewRequested(puzzle, true);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (select(position)) {
			puzzle.host.onMenuRequested(puzzle);
		}
		// Returning true consumes the long press even when nothing was selected, so no click
		// follows it.
		return true;
	}

}
