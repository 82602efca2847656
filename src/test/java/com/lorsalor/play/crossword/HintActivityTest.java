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

import com.calvario.board.PuzzleGame;
import com.calvario.data.LevelInfo;
import com.calvario.data.LevelRepository;
import com.calvario.progress.LevelState;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HintActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private HintActivity open() {
		return Robolectric.buildActivity(HintActivity.class, new Intent(context, HintActivity.class)).setup().get();
	}

	@Test
	public void listsTheCluesOfItsPuzzleAndReturnsThePick() throws Exception {
		LevelInfo info = LevelRepository.getLevel(context, 100001);
		Field puzzle = HintActivity.class.getDeclaredField("puzzle");
		puzzle.setAccessible(true);
		puzzle.set(null, new PuzzleGame(info, new LevelState(info)));
		try {
			HintActivity activity = open();
			ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.hint_list);
			ExpandableListAdapter adapter = list.getExpandableListAdapter();
			assertEquals(info.across.length, adapter.getChildrenCount(0));
			assertEquals("横向", ((TextView) adapter.getGroupView(0, true, null, list)).getText().toString());
			assertEquals("1. " + info.down[0], ((TextView) adapter.getChildView(1, 0, false, null, list)).getText().toString());
			// rows: group 0, its clues, group 1, first down clue
			list.performItemClick(null, info.across.length + 2, 0);
			ShadowActivity shadow = shadowOf(activity);
			assertEquals(Activity.RESULT_OK, shadow.getResultCode());
			assertEquals(2, shadow.getResultIntent().getIntExtra("type", 0));
			assertEquals(0, shadow.getResultIntent().getIntExtra("index", -1));
			assertTrue(activity.isFinishing());
		} finally {
			puzzle.set(null, null);
		}
	}

	@Test
	public void cancelReturnsNoPick() {
		HintActivity activity = open();
		activity.findViewById(R.id.header_text_right).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
