package com.lorsalor.game.puzzle;

import android.content.ContentValues;

/**
 * Counters for one play of a puzzle, in the shape of the records table columns.
 */
public class Record {
    /**
     * -1 marks a record not yet in the database. SolutionStore inserts when this is negative and
     * updates when it is zero or more, then stores the new row id here.
     */
    protected long recordId = -1L;
    protected long puzzleRef;
    protected int type;
    protected int tipCount;
    protected int errCount;
    protected int submitCount;
    protected int retryCount;
    protected int duration;
    /**
     * Kept as a long and written to an INTEGER column.
     */
    protected long date;

    public Record() {
    }
    
    /**
     * Leaves recordId at -1, so the first save inserts a new row.
     */
    public Record(long puzzleRef, int type, int tipCount, int errCount, int submitCount, int retryCount, int duration, long date) {
        super();
        this.puzzleRef = puzzleRef;
        this.type = type;
        this.tipCount = tipCount;
        this.errCount = errCount;
        this.submitCount = submitCount;
        this.retryCount = retryCount;
        this.duration = duration;
        this.date = date;
    }
    
    /**
     * Sets the puzzle code.
     * @param puzzle	a puzzle code
     */
    public final void setPuzzleRef(final long puzzle) {
        puzzleRef = puzzle;
    }
    
    /**
     * Converts a record to value object.
     * @return the same data as a content values instance
     */
    public ContentValues toContentValues() {
        final ContentValues cv = new ContentValues();
        cv.put(ResolutionDbHelper._PUZZLE_REF_COL, puzzleRef);
        cv.put(ResolutionDbHelper._TYPE_COL, type);
        cv.put(ResolutionDbHelper._TIP_COUNT_COL, tipCount);
        cv.put(ResolutionDbHelper._ERR_COUNT_COL, errCount);
        cv.put(ResolutionDbHelper._SUBMIT_COUNT_COL, submitCount);
        cv.put(ResolutionDbHelper._RETRY_COUNT_COL, retryCount);
        cv.put(ResolutionDbHelper._DURATION_COL, duration);
        cv.put(ResolutionDbHelper._DATE_COL, date);
        return cv;
    }

    /**
     * Sets the puzzle type.
     * @param puzzleType	the puzzle type
     */
    public final void setType(final int puzzleType) {
        type = puzzleType;
    }
    
    /**
     * Sets the number of tips that have been used during the task.
     * @param hintCount  the hintCount to set
     */
    public final void setTipCount(final int hintCount) {
        tipCount = hintCount;
    }

    /**
     * Sets the number of errors that have been made during the task.
     * @param errorCount  the errorCount to set
     */
    public final void setErrCount(final int errorCount) {
        errCount = errorCount;
    }

    /**
     * Sets the number of submits that have been made during the task.
     * @param checkCount  the checkCount to set
     */
    public final void setSubmitCount(final int checkCount) {
        submitCount = checkCount;
    }

    /**
     * Sets the time span that has been spent to solve the task.
     * @param timeSpan  the timeSpan to set
     */
    public final void setDuration(final int timeSpan) {
        duration = timeSpan;
    }

    public final long getPuzzleRef() {
        return puzzleRef;
    }

    public final int getType() {
        return type;
    }

    public final int getTipCount() {
        return tipCount;
    }

    public final int getErrCount() {
        return errCount;
    }
    
    public final int getSubmitCount() {
        return submitCount;
    }

    public final int getRetryCount() {
        return retryCount;
    }
    
    public final int getDuration() {
        return duration;
    }
}
