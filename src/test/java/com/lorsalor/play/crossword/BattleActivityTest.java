/*
 * Robolectric tests of the crossword board screen, driven through its views and fields: selecting
 * a word by tapping cells, typing answers with the letter keys or pinyin initials, paid hints,
 * finishing a level and moving to the next one. start builds the activity for a level id and idles
 * the main looper so work posted during setup has run; it keeps the controller so a test can
 * recreate the activity and check that entries survive. Direction 1 is across and 2 is down,
 * matching info.across and info.down.
 */
package com.lorsalor.play.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvario.data.LevelRepository;
import com.calvario.data.WordEntry;
import com.calvario.progress.ProgressStore;
import com.calvario.settings.UserSettings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BattleActivityTest {

	private ActivityController<BattleActivity> controller;

	private BattleActivity start(int levelId) {
		// The level id is passed as an extra whose key is the empty string.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BattleActivity.class).putExtra("", levelId);
		controller = Robolectric.buildActivity(BattleActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** Clicks the letter buttons of the selected word's answer. */
	private static void typeAnswer(BattleActivity activity) {
		String answer = activity.puzzleGame.getAnswer(activity.boardView.direction, activity.boardView.index);
		// Moves the cursor to the word's first cell before typing, so each key press fills the
		// next cell of that word.
		activity.boardView.moveTo(activity.boardView.getWordStart(activity.boardView.direction, activity.boardView.index));
		for (char c : answer.toCharArray()) {
			// keys maps each key view id to its letter; the first key carrying the needed
			// character is clicked, and a character with no key is skipped without failing.
			for (int i = 0; i < activity.letterViews.keys.size(); i++) {
				if (activity.letterViews.keys.valueAt(i) == c) {
					activity.letterViews.root.findViewById(activity.letterViews.keys.keyAt(i)).performClick();
					break;
				}
			}
		}
	}

	private static void tap(BattleActivity activity, Point cell) {
		// Cell size is the smaller of width over columns and height over rows, and touches aim at
		// the cell centre; example: a 600x500 board with 10 columns and 10 rows gives 50, so cell
		// (2,3) is touched at (125,175).
		float size = Math.min(activity.boardView.getWidth() / (float) activity.puzzleGame.getColumnCount(),
				activity.boardView.getHeight() / (float) activity.puzzleGame.getRowCount());
		// A down then an up at the same point makes one tap.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long now = SystemClock.uptimeMillis();
			activity.boardView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (cell.x + 0.5f) * size, (cell.y + 0.5f) * size, 0));
		}
	}

	@Test
	public void boardShowsCluesTakesAnswersAndKeepsThem() {
		BattleActivity activity = start(100001);
		// On open, across word 0 is selected and its clue is shown.
		assertEquals(activity.puzzleGame.getHint(1, 0), activity.hintText.getText().toString());

		tap(activity, activity.boardView.getWordStart(2, 1));
		tap(activity, activity.boardView.getWordStart(2, 1));
		// After two taps on the start of down word 1, the selection direction must be down.
		assertEquals(2, activity.boardView.direction);
		assertEquals(activity.puzzleGame.getHint(2, 1), activity.answerText.getText().toString());

		typeAnswer(activity);
		assertEquals(activity.puzzleGame.getAnswerLength(2, 1), activity.puzzleGame.getFilledLength(2, 1));
		assertNotNull(ShadowToast.getLatestToast());
		// The clue list holds the across clues first, so down word 1 sits at across.length + 1; a
		// solved entry ends with the check mark.
		assertTrue(activity.boardSync.list.getAdapter().getItem(activity.puzzleGame.info.across.length + 1).toString().endsWith("✓"));

		// recreate destroys and rebuilds the activity, so the filled word must come back from
		// saved state.
		controller.recreate();
		BattleActivity again = controller.get();
		assertEquals(again.puzzleGame.getAnswerLength(2, 1), again.puzzleGame.getFilledLength(2, 1));
	}

	@Test
	public void pinyinInitialsOnTheKeyboardCompleteAWord() {
		BattleActivity activity = start(100001);
		String answer = activity.puzzleGame.getAnswer(1, 0);
		for (char c : answer.toCharArray()) {
			// Takes the first letter of each character's first pinyin reading; the uppercase
			// initial alone must fill the whole character.
			String initial = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c)[0].substring(0, 1);
			activity.inputLetter(initial.toUpperCase().charAt(0));
		}
		assertEquals(answer, new String(activity.boardView.getAnswer()));
	}

	@Test
	public void hintTakesFiveCoinsOrOpensTheShop() {
		BattleActivity activity = start(100001);
		UserSettings settings = UserSettings.get(activity);
		// Sets the balance to exactly 4 whatever it was, one short of a 5-coin hint.
		settings.addCoins(activity, 4 - settings.coins);
		activity.hintButton.performClick();
		assertEquals(0, activity.puzzleGame.getFilledLength(1, 0));
		// Too few coins must fill nothing and open the shop dialog instead.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.shop_coins));

		settings.addCoins(activity, 1);
		activity.hintButton.performClick();
		// At exactly 5 coins one letter is filled and the balance drops to 0.
		assertEquals(1, activity.puzzleGame.getFilledLength(1, 0));
		assertEquals(0, settings.coins);
	}

	@Test
	public void finishingPaysTwentyOnceThenTheNextLevelFollows() {
		BattleActivity activity = start(100001);
		UserSettings settings = UserSettings.get(activity);
		int words = activity.puzzleGame.info.across.length + activity.puzzleGame.info.down.length;
		for (int round = 0; round < 2; round++) {
			// Tops the balance up to 1000 each round so the 15-coin super hints never run short.
			settings.addCoins(activity, 1000 - settings.coins);
			int paid = 0;
			for (int type = 1; type <= 2; type++) {
				for (int i = 0; i < (type == 1 ? activity.puzzleGame.info.across : activity.puzzleGame.info.down).length; i++) {
					activity.jumpToCell(type, i);
					// Only words not yet full are bought, so paid counts just the super hints
					// actually used.
					if (activity.puzzleGame.getFilledLength(type, i) < activity.puzzleGame.getAnswerLength(type, i)) {
						activity.superHintButton.performClick();
						paid += 15;
					}
				}
			}
			// Example: 4 words bought cost 60, so round 0 ends at 1000-60+20 = 960 and round 1 at
			// 940; the 20-coin reward is paid only the first time.
			assertEquals(1000 - paid + (round == 0 ? 20 : 0), settings.coins);
			assertEquals(words, ProgressStore.get(activity).getProgress(100001).solvedCount);
			assertTrue(ProgressStore.get(activity).getProgress(100001).bestTime > 0);
			if (round == 0) {
				// Round 0 closes the finish dialog and clears the board through the delete-all
				// confirm, so round 1 must solve the level again.
				ShadowDialog.getLatestDialog().dismiss();
				activity.deleteAllButton.performClick();
				ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
				assertEquals(0, activity.puzzleGame.getFilledLength(1, 0));
			}
		}
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("游戏过关，前往下一关卡？", ((TextView) done.findViewById(R.id.dialog_message)).getText().toString());
		// the banner that the finish shows lies below the keys, not over them
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup root = (ViewGroup) activity.rootView;
		// The banner is taken to be the last child of the root view.
		View banner = root.getChildAt(root.getChildCount() - 1);
		int[] keys = new int[2], ad = new int[2];
		activity.letterViews.root.getLocationInWindow(keys);
		banner.getLocationInWindow(ad);
		assertTrue(banner.isShown() && banner.getHeight() > 0);
		// The keyboard's bottom edge must be at or above the banner's top edge.
		assertTrue(keys[1] + activity.letterViews.root.getHeight() <= ad[1]);
		done.findViewById(R.id.dialog_confirm).performClick();

		LevelRepository repo = LevelRepository.get(activity);
		List<WordEntry> group = repo.getWords(repo.getMeta().getLevel(100001).groupId);
		// The expected next level follows 100001 in its group's word list; this throws if 100001
		// were the group's last.
		int next = group.get(group.indexOf(repo.getMeta().getLevel(100001)) + 1).id;
		assertEquals(next, activity.levelId);
		assertNotEquals(0, activity.puzzleGame.info.across.length);
	}
}
