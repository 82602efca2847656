/*
 * Reads and writes the resolution database through one ResolutionDbHelper. A record's recordId
 * decides whether it is inserted or updated. Any negative id, such as the default -1, means
 * insert, and the returned row id is written back so that the next save updates that row.
 * loadSolutions turns each solutions row into a PuzzleRecord, ordered by puzzle reference.
 */
package com.lorsalor.game.puzzle;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.Vector;

public final class SolutionStore {
    public Context context;
    public ResolutionDbHelper dbHelper;

    public SolutionStore(Context context) {
        this.context = context;
        this.dbHelper = new ResolutionDbHelper(this, this.context);
    }

    /**
     * Saves a solution to the database.
     * @param solution	a valid solution
     * @return the saved solution
     */
    public final PuzzleRecord saveSolution(final PuzzleRecord solution) {
        // A null argument is returned as null, and the database is never opened for it.
        PuzzleRecord aRecord = solution;
        if (aRecord == null) {
            aRecord = null;
        } else {
            final SQLiteDatabase mySQLiteDatabase = dbHelper
                    .getWritableDatabase();
            if (null != mySQLiteDatabase) {
                // An id of zero or more means the row already exists; for example, id 5 updates
                // the row matched by "_id=?" with the argument "5".
                if (0 <= aRecord.recordId) {
                    mySQLiteDatabase.update(ResolutionDbHelper.TABLE_SOLUTIONS,
                            aRecord.toContentValues(), "_id=?", new String[] { String
                                    .valueOf(aRecord.recordId) });
                } else {
                    // insert returns -1 on failure, which leaves the object marked unsaved, so the
                    // next call tries an insert again; _puzzle_ref serves only as the column for
                    // an all-empty insert.
                    aRecord.recordId = mySQLiteDatabase.insert(ResolutionDbHelper.TABLE_SOLUTIONS,
                            ResolutionDbHelper._PUZZLE_REF_COL, aRecord.toContentValues());
                }
            }
        }
        return aRecord;
    }
    
    /**
     * Saves a record to the database.
     * @param solution	a valid record
     * @return the saved record
     */
    public final Record saveRecord(final Record solution) {
        Record aRecord = solution;
        if (aRecord == null) {
            aRecord = null;
        } else {
            final SQLiteDatabase mySQLiteDatabase = dbHelper.getWritableDatabase();
            // The same id rule as saveSolution applies here, but against the records table.
            if (0 <= aRecord.recordId) {
                mySQLiteDatabase.update(ResolutionDbHelper.TABLE_RECORDS,
                        aRecord.toContentValues(), "_id=?", new String[] { String
                                .valueOf(aRecord.recordId) });
            } else {
                aRecord.recordId = mySQLiteDatabase.insert(ResolutionDbHelper.TABLE_RECORDS,
                        ResolutionDbHelper._PUZZLE_REF_COL, aRecord.toContentValues());
            }
        }
        return aRecord;
    }

    
    /**
     * Reads every saved solution with its id, reference, type, best-record, fill, total and submit
     * columns, sorted by puzzle reference ascending.
     */
    public final List<PuzzleRecord> loadSolutions() {
        final SQLiteDatabase mySQLiteDatabase = dbHelper
                .getWritableDatabase();
        final Cursor myCursor = mySQLiteDatabase.query(
                ResolutionDbHelper.TABLE_SOLUTIONS, new String[] {
                        ResolutionDbHelper._ID_COL,
                        ResolutionDbHelper._PUZZLE_REF_COL,
                        ResolutionDbHelper._TYPE_COL,
                        ResolutionDbHelper._BEST_RECORD_COL,
                        ResolutionDbHelper._FILL_COL,
                        ResolutionDbHelper._TOTAL_COL,
                        ResolutionDbHelper._SUBMIT_COL }, null, null, null,
                null, ResolutionDbHelper._PUZZLE_REF_COL + " ASC");
        if (null == myCursor) {
            return new Vector<PuzzleRecord>();
        }
        // An empty table still returns a fresh empty list, and the cursor is closed first.
        if (0 == myCursor.getCount()) {
            myCursor.close();
            return new Vector<PuzzleRecord>();
        }
        // The list capacity is set to the row count, so filling it never grows the vector.
        final List<PuzzleRecord> results = new Vector<PuzzleRecord>(myCursor
                .getCount());
        while (myCursor.moveToNext()) {
            // Each PuzzleRecord is built while the cursor sits on its row, and the cursor is
            // closed only after the loop.
            results.add(new PuzzleRecord(myCursor, false));
        }
        myCursor.close();
        return results;
    }
}
