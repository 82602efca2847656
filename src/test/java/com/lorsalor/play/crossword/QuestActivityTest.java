/*
 * Opens QuestActivity on a chapter and checks its expandable stage list, where stages unlock
 * through progress or by buying them with coins. open builds the activity, idles the main looper
 * so the list is filled, and keeps the activity in quest for later checks of started intents.
 * Clicking an open stage starts the board on that level and finishes the list; a locked stage
 * leads to the shop when coins are short or to an unlock confirmation otherwise. A later stage
 * opens once the one before it reaches 80 percent of its word count.
 */
package com.lorsalor.play.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvario.adapter.quest.StageItem;
import com.calvario.data.LevelRepository;
import com.calvario.progress.LevelProgress;
import com.calvario.progress.ProgressStore;
import com.calvario.settings.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuestActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private QuestActivity quest;

	private ExpandableListView open(int chapter) {
		quest = Robolectric.buildActivity(QuestActivity.class, new Intent(app, QuestActivity.class).putExtra("id", chapter)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (ExpandableListView) quest.findViewById(R.id.expandable_list);
	}

	private boolean unlocked(ExpandableListView list, int group, int child) {
		// Reads the unlocked flag of the StageItem behind a child row.
		return ((StageItem) list.getExpandableListAdapter().getChild(group, child)).unlocked;
	}

	/** Clicks a child row of the first (expanded) group. */
	private void click(ExpandableListView list, int child) {
		// Adds 1 because flat row 0 is the first group's header, so child 0 is row 1.
		shadowOf(list).performItemClick(child + 1);
	}

	private static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	@Test
	public void chapterListsStagesAndAnOpenStageStartsTheBoard() {
		ExpandableListView list = open(1);
		assertEquals("入门篇", ((TextView) quest.findViewById(R.id.header_text)).getText());
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertTrue(unlocked(list, 0, 0));
		// In chapter 1 only the first stage of the first group starts open.
		assertTrue(!unlocked(list, 0, 1) && !unlocked(list, 1, 0));
		click(list, 0);
		assertEquals(100001, shadowOf(quest).getNextStartedActivity().getIntExtra("", 0));
		assertTrue(quest.isFinishing());
	}

	@Test
	public void lockedStageWithoutCoinsOpensTheShop() {
		click(open(1), 1);
		assertEquals("金币不足", dialogText(R.id.shop_title));
	}

	@Test
	public void lockedStageIsBoughtForTwoHundredCoinsAndStarts() {
		// 250 coins cover the 200 price and leave 50.
		UserSettings.get(app).addCoins(app, 250);
		ExpandableListView list = open(1);
		click(list, 1);
		assertEquals("使用200金币解锁关卡？", dialogText(R.id.dialog_msg));
		// Confirming pays, stores progress for level 100002 and shows a success dialog, whose
		// confirm button then starts the board.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		assertEquals(50, UserSettings.get(app).coins);
		assertNotNull(ProgressStore.get(app).getProgress(100002));
		assertEquals("解锁成功", dialogText(R.id.dialog_title));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		assertEquals(100002, shadowOf(quest).getNextStartedActivity().getIntExtra("", 0));
	}

	@Test
	public void nextStageOpensAtEightyPercentOfTheWords() {
		int words = LevelRepository.get(app).getMeta().getLevel(100001).cellCount;
		LevelProgress progress = new LevelProgress(100001);
		// Rounds 80 percent up: for 23 words, (184 + 9) / 10 = 19, the ceiling of 18.4.
		progress.solvedCount = (words * 8 + 9) / 10;
		ProgressStore.get(app).addProgress(progress);
		ExpandableListView list = open(1);
		assertTrue(unlocked(list, 0, 1) && !unlocked(list, 0, 2));
		// The object already passed to addProgress is lowered by one, and the reopened list is
		// expected to show the next stage locked again.
		progress.solvedCount--;
		list = open(1);
		assertTrue(!unlocked(list, 0, 1));
	}
}
