/*
 * Drives CrosswordActivity under Robolectric through switching topics, answering through the
 * answer overlay, submitting, replaying and reopening, and checks views, dialogs, started intents
 * and the ReminderStore. setUp releases AppState, re-initialises App and opens the activity, so
 * each test starts on topic 1 with a newly built activity. The fields app, controller, activity
 * and store are shared by all helpers, and open reassigns controller and activity. Dialog helpers
 * read the latest dialog only after idling the main looper, so each dialog action must follow the
 * click that shows that dialog.
 */
package com.lorsalor.play.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetec.game.data.ReminderStore;
import com.gardetec.game.data.Topic;
import com.gardetec.game.util.PrefUtils;
import com.lorsalor.game.util.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CrosswordActivityTest {

	Application app;
	ActivityController<CrosswordActivity> controller;
	CrosswordActivity activity;
	ReminderStore store;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// AppState is released before App.init so that store, read on the next lines, comes from
		// the manager this init builds.
		AppState.release();
		App.init(app);
		store = App.getManager().getReminderStore();
		open(0);
	}

	/**
	 * setup() takes the activity through create, start and resume, and reassigns controller and
	 * activity; references taken before a reopen point at the old instance.
	 */
	void open(int daily) {
		Intent intent = new Intent(app, CrosswordActivity.class).putExtra("daily", daily);
		controller = Robolectric.buildActivity(CrosswordActivity.class, intent).setup();
		activity = controller.get();
	}

	View view(int id) {
		return activity.findViewById(id);
	}

	Topic topic() {
		return activity.puzzle.getTopic();
	}

	/**
	 * Idling the main looper first lets a dialog posted by the preceding click be shown before
	 * getLatestDialog is read; every call idles again.
	 */
	Dialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * The position indexes the options of whichever choice dialog the last click opened; after
	 * tv_submit, 0 completes, 1 submits for a partial result and 2 checks for mistakes, as the
	 * tests below use them.
	 */
	void pick(int position) {
		((ListView) dialog().findViewById(R.id.choice_list_available)).performItemClick(null, position, 0);
	}

	String message() {
		return ((TextView) dialog().findViewById(R.id.dlg_message)).getText().toString();
	}

	/**
	 * Assumes the answer overlay is the last child of layout_root and that its third child holds
	 * the buttons; index 0 confirms the typed answer and index 2 leaves preview, as
	 * answerOverlayFillsTheSelectedWord shows.
	 */
	View overlayButton(int index) {
		ViewGroup root = (ViewGroup) view(R.id.layout_root);
		ViewGroup overlay = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
		return ((ViewGroup) overlay.getChildAt(2)).getChildAt(index);
	}

	void answerFirstAcross(boolean right) {
		view(R.id.tv_answer).performClick();
		// The overlay is the grandparent of its buttons; its child 0 shows the clue and child 1 is
		// the input.
		ViewGroup overlay = (ViewGroup) overlayButton(0).getParent().getParent();
		Rect b = topic().board.computeWordBounds(1, 0);
		// The wrong answer rotates the first letter to the end, so "ABC" becomes "BCA": same
		// length, but different unless every letter is the same.
		String answer = topic().board.getAnswer(1, b.left, b.top);
		((EditText) overlay.getChildAt(1)).setText(right ? answer : answer.substring(1) + answer.charAt(0));
		overlayButton(0).performClick();
	}

	@Test
	public void firstTopicOpensAndLockedTopicShowsPreview() {
		assertEquals(1, topic().getId());
		assertEquals("第1题", ((TextView) view(R.id.tv_sub_title)).getText().toString());
		assertEquals(View.VISIBLE, view(R.id.layout_answer_bar).getVisibility());
		view(R.id.tv_switch).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking tv_switch posts the page change, so the looper is idled before reading the page
		// type.
		assertEquals(2, activity.getCurrentPageType());

		view(R.id.tv_topic).performClick();
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(TopicActivity.class.getName(), started.getComponent().getClassName());
		// Feeds a TopicActivity result back as if topic 5 had been picked; the puzzle id travels
		// as a long extra.
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("puzzle", 5L));
		assertEquals(5, topic().getId());
		// Topic 5 is locked, so it opens in preview: the preview bar replaces the answer bar and
		// the lock message dialog appears.
		assertEquals(View.VISIBLE, view(R.id.layout_preview_bar).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.layout_answer_bar).getVisibility());
		assertEquals(app.getString(R.string.lock_msg), message());
	}

	@Test
	public void answerOverlayFillsTheSelectedWord() {
		answerFirstAcross(true);
		assertTrue(activity.puzzle.isPreviewing());
		assertEquals("1. " + topic().getHint().getText(),
				((TextView) ((ViewGroup) overlayButton(0).getParent().getParent()).getChildAt(0)).getText().toString());
		Rect b = topic().board.computeWordBounds(1, 0);
		assertEquals(topic().board.getAnswer(1, b.left, b.top), topic().board.getWordText(1, b.left, b.top));
		// A correct first word makes the correct count equal to that word's length, which is the
		// width of its bounds.
		assertEquals(b.width(), topic().getCorrectCount());

		overlayButton(2).performClick();
		assertFalse(activity.puzzle.isPreviewing());
	}

	/**
	 * First a wrong word is checked (pick 2) and only cells in state 1 must match the mistake
	 * count; then a full board is completed (pick 0), marking entry 1 with state 2 and adding
	 * topic 2 to the store.
	 */
	@Test
	public void checkMarksMistakesAndFullSubmitCompletesAndUnlocksNext() {
		answerFirstAcross(false);
		view(R.id.tv_submit).performClick();
		pick(2);
		assertTrue(((TextView) dialog().findViewById(R.id.dlg_title)).getText().toString().startsWith("发现"));
		dialog().findViewById(R.id.dlg_button_negative).performClick();
		assertEquals(topic().getMistakeCount(), count(topic().board.getCellStates(), 1));

		topic().fillAnswers();
		view(R.id.tv_submit).performClick();
		pick(0);
		assertTrue(message().contains("正确率：100%"));
		assertTrue(message().contains(app.getString(R.string.complete_new)));
		assertEquals(View.VISIBLE, view(R.id.layout_complete_bar).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.iv_cat).getVisibility());
		assertEquals(2, store.getEntry(1).getState());
		assertEquals(2, store.get(1).getTopicId());
		assertEquals("1", ((TextView) view(R.id.tv_topic_count)).getText().toString());

		// its Topics list shows the topic completed, and one more topic pickable
		view(R.id.tv_topic).performClick();
		// TopicActivity is built from the intent the click captured, so its list reflects the
		// store as it stands after completion.
		TopicActivity topics = Robolectric.buildActivity(TopicActivity.class,
				shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
		ListView list = (ListView) ((ViewGroup) topics.findViewById(R.id.puzzle_list_frame)).getChildAt(0);
		PuzzleListAdapter adapter = (PuzzleListAdapter) list.getAdapter();
		assertTrue(adapter.getPuzzleItem(0).progress.isSubmitted());
		// Items 0 to 6 can be played and item 7 cannot, one more than before completion.
		assertTrue(adapter.getPuzzleItem(6).playable);
		assertFalse(adapter.getPuzzleItem(7).playable);
	}

	/**
	 * Counts cells equal to value over every row, whatever each row's length; an empty array gives
	 * 0.
	 */
	int count(int[][] states, int value) {
		int n = 0;
		for (int[] row : states) {
			for (int s : row) {
				n += (s == value ? 1 : 0);
			}
		}
		return n;
	}

	@Test
	public void restartNextMenuShareAndBack() {
		topic().fillAnswers();
		view(R.id.tv_submit).performClick();
		pick(0);
		view(R.id.tv_share).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

		// Replay (pick 0) raises the play count to 1 and clears the answers, so help then shows
		// tip_empty.
		view(R.id.tv_replay).performClick();
		pick(0);
		assertEquals(1, store.getEntry(1).getPlayCount());
		assertEquals(0, topic().getAnswers().getCount());
		view(R.id.tv_help).performClick();
		pick(0);
		assertEquals(app.getString(R.string.tip_empty), message());

		// Topic 2 is unlocked directly so the next button has a topic to move to.
		store.unlock(2);
		view(R.id.tv_next).performClick();
		pick(0);
		assertEquals(2, topic().getId());

		view(R.id.tv_setting).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Six days back is 6 × 24 × 3600 × 1000 = 518,400,000 ms; with that rank time, back shows
		// the rank prompt instead of finishing.
		PrefUtils.setRankTime(app, System.currentTimeMillis() - 6L * 24 * 3600 * 1000);
		activity.onBackPressed();
		assertEquals(app.getString(R.string.rank_msg), message());
		assertFalse(activity.isFinishing());
		// Only the prompt's negative button lets the activity finish.
		dialog().findViewById(R.id.dlg_button_negative).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void progressIsSavedOnPauseAndRestored() {
		answerFirstAcross(true);
		// The full pause, stop, destroy sequence runs before App is re-initialised, so progress
		// must come back from what the pause saved.
		controller.pause().stop().destroy();
		App.init(app);
		open(0);
		assertEquals(1, App.getManager().getHistory().getLastTopicId());
		Rect b = topic().board.computeWordBounds(1, 0);
		assertEquals(topic().board.getAnswer(1, b.left, b.top), topic().board.getWordText(1, b.left, b.top));
		// State 1 here, against 2 after a full submit, marks a topic that was started but not
		// completed.
		assertEquals(1, App.getManager().getReminderStore().getEntry(1).getState());
	}

	@Test
	public void bonusNeedsEightyPercentOnceAndOnlyWrongLettersAreMistakes() {
		answerFirstAcross(true);
		view(R.id.tv_submit).performClick();
		// A partial submit with only the first word right adds one store entry, without the bonus.
		pick(1);
		assertEquals(1, store.size());

		topic().fillAnswers();
		Rect b = topic().board.computeWordBounds(1, 0);
		// One wrong letter and one emptied cell: only the wrong letter counts as a mistake, giving
		// 1.
		topic().board.cells[b.top][b.left] = '错';
		topic().board.cells[b.top][b.left + 1] = topic().board.puzzle.emptyChar;
		assertEquals(1, topic().getMistakeCount());
		view(R.id.tv_submit).performClick();
		pick(1);
		assertEquals(2, store.size());
		// The 80 percent bonus adds one entry and its message; a second submit at the same score
		// adds nothing.
		assertTrue(message().contains(app.getString(R.string.submit_new_fmt, 80)));
		view(R.id.tv_submit).performClick();
		pick(1);
		assertEquals(2, store.size());
	}

}
