/*
 * Opens a BattleActivity on level 100001 and then a HintActivity, which lists that board's across
 * and down clues in an expandable list and returns the picked clue as a result. The board has to
 * be built first, because the hint list is checked against that board's level info. One test feeds
 * the result back into the board's onActivityResult and checks that the board selects the picked
 * word; the other checks that cancelling returns no pick.
 */
package com.lorsalor.play.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvario.data.LevelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HintActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private BattleActivity board() {
		// The level id goes in under an empty-string key, the key MainActivityTest shows the
		// battle intent using.
		return Robolectric.buildActivity(BattleActivity.class, new Intent(context, BattleActivity.class).putExtra("", 100001)).setup().get();
	}

	private HintActivity open() {
		return Robolectric.buildActivity(HintActivity.class, new Intent(context, HintActivity.class)).setup().get();
	}

	@Test
	public void listsTheCluesOfTheBoardsLevelAndThePickSelectsItsWord() {
		BattleActivity board = board();
		LevelInfo info = board.puzzleGame.info;
		HintActivity activity = open();
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.hint_list);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(info.across.length, adapter.getChildrenCount(0));
		assertEquals(info.down.length, adapter.getChildrenCount(1));
		assertEquals("横向", ((TextView) adapter.getGroupView(0, true, null, list)).getText().toString());
		assertEquals("1. " + info.down[0], ((TextView) adapter.getChildView(1, 0, false, null, list)).getText().toString());
		// rows: group 0, its clues, group 1, first down clue
		list.performItemClick(null, info.across.length + 2, 0);
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// A down pick comes back as type 2 with the clue's index within its group.
		assertEquals(2, shadow.getResultIntent().getIntExtra("type", 0));
		assertEquals(0, shadow.getResultIntent().getIntExtra("index", -1));
		assertTrue(activity.isFinishing());

		// onActivityResult is called directly with request code 4099, the code under which the
		// board applies a hint pick to its direction and index.
		board.onActivityResult(4099, shadow.getResultCode(), shadow.getResultIntent());
		assertEquals(2, board.boardView.direction);
		assertEquals(0, board.boardView.index);
	}

	@Test
	public void cancelReturnsNoPick() {
		board();
		HintActivity activity = open();
		// header_text_right closes the hint list without a pick.
		activity.findViewById(R.id.header_text_right).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
