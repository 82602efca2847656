/*
 * Robolectric tests of the puzzle list. After a refresh and choice 1 on the home screen,
 * TopicActivity must list every cached puzzle and ignore a tap on a locked row. A tapped playable
 * row's result, fed back to HomeActivity, must become the current board. A saved, submitted
 * solution must unlock row 6 but not row 7 and show its percentage.
 */
package com.lorsalor.play.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsalor.game.puzzle.PuzzleCatalog;
import com.lorsalor.game.puzzle.PuzzleRecord;
import com.lorsalor.game.util.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

	@After
	public void release() {
		AppState.release();
	}

	private static ListView list(TopicActivity topic) {
		// The list has no id of its own; it is the frame's first child, so it is reached by
		// position.
		return (ListView) ((ViewGroup) topic.findViewById(R.id.puzzle_list_frame)).getChildAt(0);
	}

	@Test
	public void pickedPuzzleIsLoadedAndLockedOnesDoNothing() throws Exception {
		HomeActivity home = HomeActivityTest.start();
		home.findViewById(R.id.btnRefresh).performClick();
		HomeActivityTest.choose(1);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, open).setup().get();
		PuzzleCatalog catalog = AppState.getPuzzleCache();
		assertEquals(catalog.puzzles.size(), list(topic).getCount());
		// Row 6 is locked in this fresh state, so the tap must leave the activity open; row 1 sets
		// a result naming entry 1's puzzle.
		list(topic).performItemClick(null, 6, 6);
		assertFalse(topic.isFinishing());
		list(topic).performItemClick(null, 1, 1);
		shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(topic).getResultIntent());
		assertEquals(catalog.getEntry(1).code, AppState.currentBoard.puzzle.code);
	}

	@Test
	public void eachSolvedPuzzleUnlocksOneMoreAndShowsItsProgress() {
		AppState.initialize(RuntimeEnvironment.getApplication());
		PuzzleRecord record = new PuzzleRecord();
		record.setPuzzleRef(AppState.getPuzzleCache().getEntry(0).code);
		record.setType(1);
		// Filled 5 of total 10 is what the first row's status shows as 50%.
		record.setFilled(5);
		record.setTotal(10);
		record.markSubmitted();
		AppState.getSolutionStore().saveSolution(record);
		TopicActivity topic = Robolectric.buildActivity(TopicActivity.class).setup().get();
		PuzzleListAdapter adapter = (PuzzleListAdapter) list(topic).getAdapter();
		// With one submitted solution, rows up to index 6 are playable and index 7 is not.
		assertTrue(adapter.getPuzzleItem(6).playable);
		assertFalse(adapter.getPuzzleItem(7).playable);
		TextView status = (TextView) adapter.getView(0, null, list(topic)).findViewById(R.id.puzzle_item_status);
		assertEquals("已完成50%", status.getText().toString());
	}
}
