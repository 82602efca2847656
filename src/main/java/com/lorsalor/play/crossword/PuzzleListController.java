/*
 * Builds the puzzle list view and its adapter from a catalog and marks entries playable by their
 * position in the catalog. Tapping a playable row puts type 1 and the puzzle code into the
 * activity result and exits the activity. selectPuzzle scrolls the list to the row with a given
 * code.
 */
package com.lorsalor.play.crossword;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsalor.game.puzzle.PuzzleCatalog;
import com.lorsalor.game.puzzle.PuzzleEntry;
import com.lorsalor.game.puzzle.PuzzleRecord;

import java.util.List;
import java.util.Vector;

final class PuzzleListController implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private ListView listView;
	private PuzzleListAdapter adapter;
	 private PuzzleCatalog catalog;

	 final TopicActivity activity;
	
	public PuzzleListController(TopicActivity activity, PuzzleCatalog catalog) {
		this.activity = activity;
		this.catalog = catalog;
		this.listView = (ListView) View.inflate(activity, R.layout.view_puzzle_list, null);
		this.adapter = new PuzzleListAdapter(activity, buildItems());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	/**
	 * Reads activity.puzzleFinder, so that must exist before this controller is constructed. Each
	 * type-1 record with a best record or a submission adds one to the count.
	 */
	private List buildItems() {
		int count = 0;
		for (PuzzleRecord progress : (List<PuzzleRecord>) activity.puzzleFinder.records) {
			if (progress.getType() == 1) {
				if (progress.getBestRecord() > 0 || progress.isSubmitted()) {
					count++;
				}
			}
		}

		// The count only sets how far down the catalog is open and is not tied to which puzzles
		// were finished; e.g. 3 finished records give 9, so catalog indices 0 to 8 are playable.
		count += 6;

		List puzzleItems = new Vector(catalog.puzzles.size());
		for (int i = 0, n = catalog.puzzles.size(); i < n; i++) {
			PuzzleEntry puzzle = catalog.getEntry(i);
			PuzzleRecord progress = activity.puzzleFinder.findPuzzle(puzzle.code);
			puzzleItems.add(new PuzzleItem(activity, puzzle, progress, i < count));
		}
		return puzzleItems;
	}

	@Override
	public final void onItemClick(
	    AdapterView parent, View view, int position, long id) {
		PuzzleItem puzzleItem = (PuzzleItem) parent.getItemAtPosition(position);
		if (puzzleItem.playable) {
			Intent intent = new Intent();
			intent.putExtra("type", 1);
			intent.putExtra("puzzle", puzzleItem.puzzle.code);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.exit();
		}
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		return false;
	}

	public final View getListView() {
		return listView;
	}

	/**
	 * A negative code selects nothing, and a code not found in the list leaves the current
	 * selection as it is.
	 */
	public final void selectPuzzle(long code) {
		if (code < 0) {
			return;
		}
		int n = adapter.getCount();
		int index = -1;
		for (int i = 0; i < n; i++) {
			PuzzleItem item = adapter.getPuzzleItem(i);
			if (item.puzzle.code == code) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			listView.setSelection(index);
		}
		
	}

}
