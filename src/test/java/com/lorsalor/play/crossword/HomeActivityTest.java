/*
 * Drives HomeActivity, whose three-page pager holds the clue list on page 0 and the CrosswordView
 * board on page 1, and reads the puzzle from the static AppState.currentBoard. start waits for the
 * background searcher to load and then idles the main looper, so every test begins with a board
 * ready. tap, typeAnswers and choose reproduce user input using the board's own geometry, the clue
 * input and the latest dialog. The @After method releases AppState, which all these helpers share,
 * after each test.
 */
package com.lorsalor.play.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsalor.crossword.game.GameFragment;
import com.lorsalor.game.puzzle.CrosswordGrid;
import com.lorsalor.game.util.AppState;
import com.lorsalor.play.about.AboutActivity;
import com.lorsalor.play.crossword.board.CrosswordView;
import com.qq.e.appwall.AppwallActivity;

import java.time.Duration;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@After
	public void release() {
		AppState.release();
	}

	static HomeActivity start() throws InterruptedException {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Polls at most 300 times at 10 ms, about 3 s; if loading takes longer the method goes on
		// anyway and the assertions that follow fail.
		for (int i = 0; i < 300 && !AppState.getSearcher().loaded; i++) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	static CrosswordView board(HomeActivity home) {
		// The board is the first child of the scroll view inside the GameFragment on page 1.
		return (CrosswordView) ((ViewGroup) ((GameFragment) home.getPage(1)).findView(R.id.scroll)).getChildAt(0);
	}

	/** Taps the centre of cell (c, r) with the board's own geometry. */
	static void tap(CrosswordView view, int c, int r) {
		CrosswordGrid grid = AppState.currentBoard;
		// The padding is 5 dp rounded, with a floor of 4 px; at density 2 it is 10 px.
		int pad = Math.max(4, Math.round(5 * view.getResources().getDisplayMetrics().density));
		float side = Math.min(view.getWidth(), view.getHeight()) - 2 * pad;
		// The board is a square of the shorter side minus padding; at 400 × 600 px with pad 10 and
		// 10 columns, side is 380 and a cell is 38 px wide.
		float cw = side / grid.puzzle.columns, ch = side / grid.puzzle.rows;
		// Centres the square and offsets to the cell's middle: column 0 gives x = (400 − 380) / 2
		// + 19 = 29, and row 0 gives y = (600 − 380) / 2 + 19 = 129.
		float x = (view.getWidth() - side) / 2 + (c + 0.5f) * cw, y = (view.getHeight() - side) / 2 + (r + 0.5f) * ch;
		// A down and an up at the same point, both at time 0, make the tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	static String shownClue(HomeActivity home) {
		// The clue is shown in headerTitle while the header panel is visible and in mismatchTitle
		// otherwise.
		int id = home.findViewById(R.id.headerPanel).getVisibility() == View.VISIBLE ? R.id.headerTitle : R.id.mismatchTitle;
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/** Types every answer into the input and presses the fill button; the first across word gets wrong instead. */
	static void typeAnswers(HomeActivity home, String wrong) {
		CrosswordGrid grid = AppState.currentBoard;
		// Type 16 words are typed first and type 1 words last, so where words cross, the type 1
		// text is the last written into the shared cell.
		for (int type : new int[] { 16, 1 }) {
			for (int slot = 0; slot < grid.getClueCount(type); slot++) {
				Rect word = grid.computeWordBounds(type, slot);
				board(home).selectAt(type, slot);
				String text = wrong != null && type == 1 && slot == 0 ? wrong : grid.getAnswer(type, word.left, word.top);
				((EditText) home.findViewById(R.id.clue)).setText(text);
				home.findViewById(R.id.hint).performClick();
			}
		}
	}

	static void choose(int index) {
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choice_list_available)).performItemClick(null, index, index);
	}

	static String dialogTitle() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_title)).getText().toString();
	}

	@Test
	public void pagerStartsOnBoardAndAClueRowSelectsItsWord() throws Exception {
		HomeActivity home = start();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(View.INVISIBLE, home.findViewById(R.id.btnRefresh).getVisibility());
		CrosswordGrid grid = AppState.currentBoard;
		ListView clues = (ListView) home.findViewById(R.id.listView);
		// The list holds both clue groups plus one header row each.
		assertEquals(grid.getClueCount(1) + grid.getClueCount(16) + 2, clues.getAdapter().getCount());
		// With 6 type 1 clues, row 8 is the first type 16 clue, after the header, rows 1 to 6 and
		// the second header at row 7; clicking it moves the pager to the board.
		clues.performItemClick(null, grid.getClueCount(1) + 2, 0);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(16, board(home).getSelectedHints());
		assertEquals(grid.getClue(16, 0), shownClue(home));
		pager.setCurrentItem(2);
		// Back from page 2 returns to the board page instead of leaving.
		home.onBackPressed();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void hintsButtonOpensTheWallAndComesBackAndInfoMenuOpensAbout() throws Exception {
		HomeActivity home = start();
		View hints = home.findViewById(R.id.btnBack);
		hints.performClick();
		// The button hides while the wall activity it starts is open, and shows again after 72 s
		// of looper time.
		assertEquals(View.INVISIBLE, hints.getVisibility());
		assertEquals(AppwallActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(72));
		assertEquals(View.VISIBLE, hints.getVisibility());
		home.findViewById(R.id.btnInfo).performClick();
		choose(0);
		assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapSelectsAWordAndItsInitialsFillIt() throws Exception {
		HomeActivity home = start();
		CrosswordGrid grid = AppState.currentBoard;
		Rect word = grid.computeWordBounds(1, 0);
		tap(board(home), word.left, word.top);
		assertEquals(grid.getClue(1, 0), shownClue(home));
		String answer = grid.getAnswer(1, word.left, word.top);
		StringBuilder initials = new StringBuilder();
		for (char c : answer.toCharArray()) {
			// The initials take the first letter of the first pinyin reading of each character, so
			// a two-character answer becomes two letters.
			initials.append(PinyinHelper.toHanyuPinyinStringArray(c)[0].charAt(0));
		}
		((EditText) home.findViewById(R.id.clue)).setText(initials);
		// Setting the input text alone fills the selected word; no button press is needed.
		assertEquals(answer, grid.getWordText(1, word.left, word.top));
		assertEquals(View.VISIBLE, home.findViewById(R.id.hintPanel).getVisibility());
	}

	@Test
	public void typedAnswersFinishWithSuccessSaveAndSharePicture() throws Exception {
		HomeActivity home = start();
		typeAnswers(home, null);
		home.getPage(1).onResume(); // the timer saves the time so far and starts again
		// 75 s is what the dialog and share text show as 1 min 15 s.
		AppState.currentBoard.record.setDuration(75);
		home.findViewById(R.id.btnRefresh).performClick();
		choose(0);
		assertTrue(dialogTitle().endsWith("全部正确"));
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message)).getText().toString().startsWith("用时1分15秒，"));
		assertTrue(AppState.getSolutionStore().loadSolutions().get(0).isSubmitted());
		// The positive button of the success dialog shares a picture through a chooser, so the
		// text is read from the wrapped intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.dlg_button_positive).performClick();
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("我用1分15秒完成了填字游戏"));
	}

	@Test
	public void wrongWordFailsAndContinueMarksItsCells() throws Exception {
		HomeActivity home = start();
		CrosswordGrid grid = AppState.currentBoard;
		Rect word = grid.computeWordBounds(1, 0);
		// The wrong text is cut to the word's width; this needs a word of at most 8 letters.
		typeAnswers(home, "错错错错错错错错".substring(0, word.width()));
		home.findViewById(R.id.btnRefresh).performClick();
		choose(0);
		assertTrue(dialogTitle().endsWith("有错误"));
		// Continuing after the error dialog marks the wrong word's cells with state 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.dlg_button_positive).performClick();
		assertEquals(1, grid.cellStates[word.top][word.left]);
		Rect down = grid.computeWordBounds(16, grid.getClueCount(16) - 1);
		// The last down word's bottom cell is marked only if it lies inside the wrong word;
		// otherwise it stays 0.
		assertEquals(word.contains(down.left, down.bottom - 1) ? 1 : 0, grid.cellStates[down.bottom - 1][down.left]);
		// The wrong word counts as one error, however many of its letters differ.
		assertEquals(1, grid.record.getErrCount());
	}

	/**
	 * Finds the first cell, row by row, that belongs to both a type 1 and a type 16 word; the
	 * first tap selects type 1, and each later tap on the same cell switches type.
	 */
	@Test
	public void tapInsideTheSelectedWordTogglesDirection() throws Exception {
		HomeActivity home = start();
		CrosswordGrid grid = AppState.currentBoard;
		CrosswordView view = board(home);
		for (int r = 0; r < grid.puzzle.rows; r++) {
			for (int c = 0; c < grid.puzzle.columns; c++) {
				if (grid.getWordBounds(1, c, r) != null && grid.getWordBounds(16, c, r) != null) {
					tap(view, c, r);
					assertEquals(1, view.getSelectedHints());
					tap(view, c, r);
					assertEquals(16, view.getSelectedHints());
					tap(view, c, r);
					assertEquals(1, view.getSelectedHints());
					return;
				}
			}
		}
		// Reached only when the grid has no crossing cell.
		throw new AssertionError("no crossing cell");
	}
}
