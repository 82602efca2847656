/*
 * Holds process-wide static state: the application context and lazily created puzzle catalog,
 * solution store and searcher. Each getter builds its object from AppState.context, so initialize
 * or updateContext must run before the first getter call. loadBoard resolves a puzzle reference
 * and type and loads that puzzle from the catalog. It then looks up a matching row in the
 * solutions table and returns a CrosswordGrid filled from the saved text or from empty cells.
 * release drops the context, catalog, store and searcher and closes the database helper; saveType
 * and savePuzzle write the current choices to shared preferences.
 */
package com.lorsalor.game.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorsalor.game.puzzle.CrosswordGrid;
import com.lorsalor.game.puzzle.Puzzle;
import com.lorsalor.game.puzzle.PuzzleCatalog;
import com.lorsalor.game.puzzle.PuzzleRecord;
import com.lorsalor.game.puzzle.ResolutionDbHelper;
import com.lorsalor.game.puzzle.SolutionStore;
import com.lorsalor.search.IndexLoadTask;
import com.lorsalor.search.PinyinSearcher;

import org.json.JSONException;

public final class AppState {

    public static Context context;
    public static CrosswordGrid currentBoard;
    private static PuzzleCatalog puzzleCache;
    private static SolutionStore solutionStore;
    private static PinyinSearcher searcher;

    /**
     * A negative type becomes 1 and a negative reference becomes the code of catalog entry 0, so
     * loadBoard(-1, -1) loads the first entry with type 1.
     */
    public static CrosswordGrid loadBoard(final long puzzleRef, int type) throws JSONException {
        if (0 > type) {
            type = 1;
        }
        long nextPuzzleRef = puzzleRef;
        if (0 > nextPuzzleRef) {
            nextPuzzleRef = getPuzzleCache().getEntry(0).code;
        }
        final Puzzle puzzle = getPuzzleCache().loadPuzzle(nextPuzzleRef);
        // A saved puzzle that no longer loads falls back to the first entry; that failing is reported.
        if (null == puzzle) {
            // The recursive call passes -1, so if entry 0 also fails to load, the second call
            // throws instead of recursing again.
            if (0 > puzzleRef) throw new JSONException("puzzle " + nextPuzzleRef);
            return loadBoard(-1L, type);
        }
        final SQLiteDatabase mySQLiteDatabase = getSolutionStore().dbHelper
                .getWritableDatabase();
        // Passing null for the columns selects all of them, matched on puzzle reference and type
        // given as string arguments.
        final Cursor myCursor = mySQLiteDatabase.query(
                ResolutionDbHelper.TABLE_SOLUTIONS, null,
                ResolutionDbHelper._PUZZLE_REF_COL + "=? AND "
                        + ResolutionDbHelper._TYPE_COL + "=?",
                new String[] { String.valueOf(nextPuzzleRef),
                        String.valueOf(type) }, null, null, null);
        PuzzleRecord record = null;
        if (null == myCursor) {
            record = null;
        } else if (0 == myCursor.getCount()) {
            myCursor.close();
            record = null;
        } else {
            // Only the first matching row is used, and the cursor is closed on every branch where
            // it is non-null.
            myCursor.moveToNext();
            record = new PuzzleRecord(myCursor, true);
            myCursor.close();
        }
        if (null == record) {
            record = new PuzzleRecord();
        }
        final CrosswordGrid board = new CrosswordGrid();
        board.puzzle = puzzle;
        board.record = record;
        board.cells = null;
        board.cellStates = null;
        if (null == record) {
            board.record = new PuzzleRecord();
        } else {
            board.record = record;
        }
        // The reference and type are taken from the loaded puzzle, so a freshly made record gets
        // them too, and the stored type is puzzle.variant rather than the requested value.
        board.record.setPuzzleRef(board.puzzle.code);
        board.record.setType(board.puzzle.variant);
        final char emptyChar = board.puzzle.emptyChar;
        final String seed = board.record.getSolution();
        // With no saved text, the grid becomes rows by columns of emptyChar; for example, 3 rows
        // of 4 columns gives 12 empty cells.
        if (TextUtils.isEmpty(seed)) {
            board.cells = new char[board.puzzle.rows][board.puzzle.columns];
            for (int r = 0; r < board.cells.length; r++) {
                for (int c = 0; c < board.cells[r].length; c++) {
                    board.cells[r][c] = emptyChar;
                }
            }
            return board;
        }
        // The saved solution holds the grid row by row.
        board.cells = new char[board.puzzle.rows][];
        // Row r takes the characters from r*columns up to (r+1)*columns; with 5 columns, row 2
        // takes indices 10 to 14, and a text shorter than rows*columns makes substring throw.
        for (int r = 0; r < board.cells.length; r++) {
            final String line = seed.substring(r * board.puzzle.columns, (r + 1)
                    * board.puzzle.columns);
            board.cells[r] = line.toCharArray();
        }
        return board;
    }

    /**
     * After this call, any getter rebuilds its object from whatever context is set next.
     */
    public static void release() {
        AppState.context = null;
        if (null != AppState.puzzleCache) {
            AppState.puzzleCache.context = null;
            AppState.puzzleCache.puzzles.clear();
            AppState.puzzleCache.puzzles = null;
            AppState.puzzleCache = null;
        }
        if (null != AppState.solutionStore) {
            AppState.solutionStore.context = null;
            AppState.solutionStore.dbHelper.close();
            AppState.solutionStore = null;
        }
        if (null != AppState.searcher) {
            AppState.searcher.release();
            AppState.searcher = null;
        }
    }

    /**
     * commit writes the "type" key synchronously, and AppState.context must already be set.
     */
    public static void saveType(final int type) {
        final SharedPreferences mySharedPreferences = AppState.context
                .getSharedPreferences("com.lorsalor.play.crossword",
                        Context.MODE_APPEND);
        final SharedPreferences.Editor edit = mySharedPreferences.edit();
        edit.putInt("type", type);
        edit.commit();
    }

    /**
     * Stores the last puzzle reference as a long under "puzzle" in the same preferences file as
     * the type.
     */
    public static void savePuzzle(final long puzzleRef) {
        final SharedPreferences mySharedPreferences = AppState.context
                .getSharedPreferences("com.lorsalor.play.crossword",
                        Context.MODE_APPEND);
        final SharedPreferences.Editor edit = mySharedPreferences.edit();
        edit.putLong("puzzle", puzzleRef);
        edit.commit();
    }

    /**
     * Creating the searcher here starts its index loader as soon as the app initializes.
     */
    public static void initialize(final Context applicationContext) {
        AppState.context = applicationContext;
        AppState.getSearcher();
    }

    /**
     * The first call builds the catalog with the current context and loads its entries, and later
     * calls reuse it.
     */
    public static PuzzleCatalog getPuzzleCache() {
        if (null == AppState.puzzleCache) {
            AppState.puzzleCache = new PuzzleCatalog(AppState.context);
            AppState.puzzleCache.loadEntries();
        }
        return AppState.puzzleCache;
    }
    
    /**
     * Points any live catalog and store at the new context, so objects that already exist keep
     * working after a context change.
     */
    public static void updateContext(final Context appContext) {
        AppState.context = appContext;
        if (null != AppState.puzzleCache) {
            AppState.puzzleCache.context = appContext;
        }
        if (null != AppState.solutionStore) {
            AppState.solutionStore.context = appContext;
        }
    }

    /**
     * The store, and therefore its database helper, is created once and shared until release.
     */
    public static SolutionStore getSolutionStore() {
        if (null == AppState.solutionStore) {
            AppState.solutionStore = new SolutionStore(AppState.context);
        }
        return AppState.solutionStore;
    }
    
    /**
     * A new searcher gets its index loader started here, and later calls return that same instance
     * without starting another load.
     */
    public static PinyinSearcher getSearcher() {
        if (null == AppState.searcher) {
            final PinyinSearcher searcher = new PinyinSearcher(AppState.context);
            AppState.searcher = searcher;
            // Start loading the drawable resource unless loaded or already loading.
            if (!searcher.loaded && null == searcher.loader) {
                searcher.loader = new IndexLoadTask(searcher);
                searcher.loader.execute(new Integer[] { Integer.valueOf(2130837558) });
            }
        }
        return AppState.searcher;
    }
    
}
