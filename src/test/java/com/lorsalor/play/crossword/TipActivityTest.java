/*
 * Robolectric test of the clue list's round trip. After a cell is selected and the list is opened
 * from the menu, a tapped row must come back as a result. Fed to HomeActivity, that result must
 * set the board's selected hints and position.
 */
package com.lorsalor.play.crossword;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lorsalor.game.puzzle.CrosswordGrid;
import com.lorsalor.game.util.AppState;
import com.lorsalor.play.crossword.board.CrosswordView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {

	@After
	public void release() {
		// AppState holds the current board in statics, so it is released after each test to keep
		// one test's board out of the next.
		AppState.release();
	}

	@Test
	public void clueListFromTheMenuReturnsThePickedClueToTheBoard() throws Exception {
		HomeActivity home = HomeActivityTest.start();
		CrosswordView view = HomeActivityTest.board(home);
		view.selectAt(16, 0);
		home.findViewById(R.id.menu).performClick();
		home.findViewById(R.id.settingsButton).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		TipActivity tip = Robolectric.buildActivity(TipActivity.class, open).setup().get();
		CrosswordGrid grid = AppState.currentBoard;
		ListView list = (ListView) tip.findViewById(R.id.tip_list);
		// The expected count is the clues of type 1 plus those of type 16 plus two further rows;
		// tapping row 2 must give hints 1 and position 1.
		assertEquals(grid.getClueCount(1) + grid.getClueCount(16) + 2, list.getCount());
		list.performItemClick(null, 2, 2);
		Intent result = shadowOf(tip).getResultIntent();
		assertEquals(1, result.getIntExtra("hints", -1));
		assertEquals(1, result.getIntExtra("position", -1));
		shadowOf(home).receiveResult(open, Activity.RESULT_OK, result);
		assertEquals(1, view.getSelectedHints());
		assertEquals(1, view.getSelectedPosition());
	}
}
