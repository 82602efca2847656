/*
 * Robolectric tests of level data and saved state: the three chapters together must list every
 * catalog puzzle once, a solution saved through the old SolutionStore database must be carried
 * into the level's board and progress by ProgressManager.restore, and progress, board letters,
 * coins and last level must survive a simulated restart. restart empties the static instance
 * fields of ProgressStore and UserSettings, so the next get has to build new objects rather than
 * return the ones still in memory; persistence tests call it between saving and reading.
 */
package com.calvario.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calvario.progress.LevelProgress;
import com.calvario.progress.LevelState;
import com.calvario.progress.ProgressStore;
import com.calvario.settings.UserSettings;
import com.calvario.view.dialog.common.listener.DialogConfirmListener;
import com.lorsalor.game.puzzle.PuzzleRecord;
import com.lorsalor.game.puzzle.SolutionStore;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** A new process: the singletons are built again from the stored files. */
	private static void restart() throws Exception {
		// Reflection reaches each class's static field named instance; setAccessible lets it be
		// written whatever its access, and setting null drops the cached object.
		for (Class<?> type : new Class<?>[] { ProgressStore.class, UserSettings.class }) {
			java.lang.reflect.Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	@Test
	public void chaptersHoldEveryCatalogPuzzleAsALevel() throws Exception {
		LevelRepository repository = LevelRepository.get(context);
		Set<Integer> seen = new HashSet<Integer>();
		for (int chapter = 1; chapter <= 3; chapter++) {
			assertNotNull(repository.getGroup(chapter).title);
			assertFalse(repository.getGroupRefs(chapter).isEmpty());
			for (GroupRef group : repository.getGroupRefs(chapter)) {
				for (WordEntry word : repository.getWords(group.id)) {
					LevelInfo info = LevelRepository.getLevel(context, word.id);
					// Each word entry's cellCount must equal the number of across plus down clues
					// of its level.
					assertEquals(info.across.length + info.down.length, word.cellCount);
					assertTrue(word.minScore <= word.cellCount);
					// getGroupIndex must map the level back to the chapter being walked.
					assertEquals(chapter, repository.getGroupIndex(word.id));
					// Set.add returns false for an id already seen, so a level listed in two
					// groups fails here.
					assertTrue(seen.add(word.id));
				}
			}
		}
		// With the uniqueness check above, equal counts mean the chapters list as many levels as
		// the catalog has puzzles.
		assertEquals(repository.catalog.puzzles.size(), seen.size());
		assertTrue(seen.contains(100001));
	}

	@Test
	public void oldSolutionBecomesTheLevelsBoard() throws Exception {
		LevelInfo info = LevelRepository.getLevel(context, 100001);
		StringBuilder solution = new StringBuilder();
		for (String row : info.rows) {
			solution.append(row);
		}
		int first = 0, last = solution.length() - 1, columns = info.rows[0].length();
		while (solution.charAt(first) == '\uff0a') {
			first++;
		}
		while (solution.charAt(last) == '\uff0a') {
			last--;
		}
		// Blanking the first letter cell makes the saved solution incomplete, which the
		// solvedCount range check below relies on.
		solution.setCharAt(first, '\uff0a');
		PuzzleRecord record = new PuzzleRecord();
		// Puzzle ref 1 is expected to restore into level 100001.
		record.setPuzzleRef(1);
		record.setSolution(solution.toString());
		// A duration of 90 is expected back as 90000 in totalTime, so restore multiplies by 1000.
		record.setDuration(90);
		SolutionStore old = new SolutionStore(context);
		old.saveSolution(record);
		// The database is closed before restore reads it through its own access.
		old.dbHelper.close();

		ProgressManager.restore(context, new DialogConfirmListener(context).loadList());

		assertTrue(new File(context.getFilesDir(), "answer.json").exists());
		LevelState state = ProgressStore.getLevelState(context, 100001);
		// Row and column come from the flat index: with 5 columns, index 7 is row 1, column 2; the
		// blanked cell must come back as a space.
		assertEquals(' ', state.getLetter(first / columns, first % columns));
		assertEquals(solution.charAt(last), state.getLetter(last / columns, last % columns));
		LevelProgress progress = ProgressStore.get(context).getProgress(100001);
		assertEquals(90000, progress.totalTime);
		// Solved count must lie strictly between 0 and the total word count, since one letter was
		// removed.
		assertTrue(progress.solvedCount > 0 && progress.solvedCount < info.across.length + info.down.length);
	}

	@Test
	public void progressAndBoardSurviveARestart() throws Exception {
		LevelState state = new LevelState(LevelRepository.getLevel(context, 100002));
		state.grid[0][0] = '好';
		LevelProgress progress = new LevelProgress(100002);
		progress.solvedCount = 3;
		progress.bestTime = 61000;
		ProgressStore.get(context).addProgress(progress);
		// Both the progress and the board are saved before the restart, so each is read back only
		// from storage.
		ProgressStore.saveBoard(context, state);

		restart();

		assertEquals(3, ProgressStore.get(context).getProgress(100002).solvedCount);
		assertEquals(61000, ProgressStore.get(context).getProgress(100002).bestTime);
		assertEquals('好', ProgressStore.getLevelState(context, 100002).getLetter(0, 0));
		// A level with no saved board gives null.
		assertEquals(null, ProgressStore.getLevelState(context, 100001));
	}

	@Test
	public void coinsAndLastLevelPersist() throws Exception {
		UserSettings settings = UserSettings.get(context);
		settings.addCoins(context, 20);
		settings.markShared(context);
		settings.addCoins(context, -5);
		// The assignment sets lastLevelId to 100003 and also passes that same value to save(1,
		// ...).
		settings.save(1, settings.lastLevelId = 100003);
		settings.setLevel(2, 100004);
		settings.save(context);

		restart();

		assertEquals(20, UserSettings.get(context).coins);
		assertEquals(100003, UserSettings.get(context).lastLevelId);
		// -1 is the default returned when quest 2 has no stored level.
		assertEquals(100004, UserSettings.get(context).questLevels.get(2, -1));
	}
}
