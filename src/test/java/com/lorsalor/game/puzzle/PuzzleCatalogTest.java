/*
 * Checks that the bundled catalog loads with at least 8 puzzles, and that in each puzzle the
 * across and down clue counts equal the number of distinct word indexes in the matching position
 * grid.
 */
package com.lorsalor.game.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PuzzleCatalogTest {

	@Test
	public void everyCatalogPuzzleLoadsWithOneClueForEachWord() {
		PuzzleCatalog catalog = new PuzzleCatalog(RuntimeEnvironment.getApplication());
		assertTrue(catalog.loadEntries());
		assertTrue(catalog.puzzles.size() >= 8);
		for (int i = 0; i < catalog.puzzles.size(); i++) {
			PuzzleEntry entry = catalog.getEntry(i);
			Puzzle puzzle = catalog.loadPuzzle(entry.code);
			assertNotNull("puzzle " + entry.code, puzzle);
			assertEquals("across words of " + entry.code, puzzle.horizontalClues.length, words(puzzle.horizontalPositions));
			assertEquals("down words of " + entry.code, puzzle.verticalClues.length, words(puzzle.verticalPositions));
		}
	}

	/**
	 * Counts distinct non-negative indexes in a grid, skipping negatives, so a word spanning
	 * several cells counts once; example: rows {0,0,-1} and {1,1,1} give 2.
	 */
	private static int words(int[][] positions) {
		Set<Integer> seen = new HashSet<Integer>();
		for (int[] row : positions) {
			for (int index : row) {
				if (index >= 0) {
					seen.add(index);
				}
			}
		}
		return seen.size();
	}
}
