/*
 * Declares the SQLite schema for the resolution database and opens it through SQLiteOpenHelper.
 * One table stores play records and the other stores saved solutions. The public column-name
 * constants are shared: Record.toContentValues uses them as keys when writing, and SolutionStore
 * and AppState use them when querying. Renaming a constant therefore changes the schema and every
 * read and write together. The helper creates both tables in onCreate the first time
 * getWritableDatabase opens a database file that does not yet exist.
 */
package com.lorsalor.game.puzzle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ResolutionDbHelper extends SQLiteOpenHelper {

    public static final String RESOLUTION_DATABASE = "resolution.db";
    public static final String TABLE_RECORDS = "records";
    public static final String _ID_COL = "_id";
    public static final String _PUZZLE_REF_COL = "_puzzle_ref";
    public static final String _TYPE_COL = "_type";
    public static final String _TIP_COUNT_COL = "_tip_count";
    public static final String _ERR_COUNT_COL = "_err_count";
    public static final String _SUBMIT_COUNT_COL = "_submit_count";
    public static final String _RETRY_COUNT_COL = "_retry_count";
    public static final String _DURATION_COL = "_duration";
    public static final String _DATE_COL = "_date";
    /**
     * Each _id INTEGER PRIMARY KEY value becomes the row id that SQLiteDatabase.insert returns,
     * and that value is what a saved Record keeps in recordId.
     */
    private static final String CREATE_RECORDS_TABLE_SQL = "CREATE TABLE "
            + TABLE_RECORDS + " (_id INTEGER PRIMARY KEY,"
            + _PUZZLE_REF_COL + " INTEGER," + _TYPE_COL + " type,"
            + _TIP_COUNT_COL + " INTEGER," + _ERR_COUNT_COL + " INTEGER,"
            + _SUBMIT_COUNT_COL + " INTEGER," + _RETRY_COUNT_COL
            + " INTEGER," + _DURATION_COL + " INTEGER," + _DATE_COL
            + " INTEGER);";
    public static final String TABLE_SOLUTIONS = "solutions";
    public static final String _BEST_RECORD_COL = "_best_record";
    public static final String _FILL_COL = "_fill";
    public static final String _TOTAL_COL = "_total";
    public static final String _SUBMIT_COL = "_submit";
    public static final String _SOLUTION_COL = "_solution";
    /**
     * Repeats the record columns and adds the solution text and the best-record, fill, total and
     * submit columns; loadSolutions reads only a subset of them.
     */
    private static final String CREATE_SOLUTIONS_TABLE_SQL = "CREATE TABLE "
            + TABLE_SOLUTIONS + " (_id INTEGER PRIMARY KEY,"
            + _PUZZLE_REF_COL + " INTEGER," + _TYPE_COL + " type,"
            + _SOLUTION_COL + " TEXT," + _BEST_RECORD_COL + " INTEGER,"
            + _FILL_COL + " INTEGER," + _TOTAL_COL + " INTEGER,"
            + _SUBMIT_COL + " INTEGER," + _TIP_COUNT_COL + " INTEGER,"
            + _ERR_COUNT_COL + " INTEGER," + _SUBMIT_COUNT_COL + " INTEGER,"
            + _RETRY_COUNT_COL + " INTEGER," + _DURATION_COL + " INTEGER,"
            + _DATE_COL + " INTEGER);";

    /**
     * Back-reference to the SolutionStore that built this helper.
     */
    final SolutionStore store;

    /**
     * Opens the database file under version 1; the null factory means the default cursor is used.
     */
    public ResolutionDbHelper(final SolutionStore store, final Context context) {
        super(context, RESOLUTION_DATABASE, null, 1);
        this.store = store;
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate only when the database file is first created, so edits to
        // these statements do not reach a database that already exists.
        db.execSQL(CREATE_RECORDS_TABLE_SQL);
        db.execSQL(CREATE_SOLUTIONS_TABLE_SQL);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion,
            final int newVersion) {

    }

}
