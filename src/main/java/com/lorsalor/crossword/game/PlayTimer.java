/*
 * Adds play time to the owner's game record. Each saveElapsed call adds the whole seconds that
 * passed since the previous call's timestamp, unless there is no game or its record is already
 * submitted. Every call then resets the timestamp.
 */
package com.lorsalor.crossword.game;

import com.lorsalor.game.puzzle.CrosswordGrid;

final class PlayTimer
{
    public PlayTimer( GameFragment owner )
    {
        this.owner = owner;
    }
    
    public final void saveElapsed()
    {
        // When no time is added, lastTime is still reset below, so that interval is never counted
        // later.
        if( (owner.gameWorker != null) && (owner.gameWorker.record.isSubmitted() == false) )
        {
            long elapsed = System.currentTimeMillis() - lastTime;
            CrosswordGrid grid = owner.gameWorker;
            if( elapsed > 0 )
            {
                // -- add the elapsed whole seconds to the stored play time
                long seconds = elapsed / 1000;
                // Leftover milliseconds are dropped: 2750 ms adds 2 seconds, and the remaining 750
                // ms is lost when lastTime is reset.
                grid.record.setDuration( (int) (seconds + grid.record.getDuration()) );
            }
        }
        // The timestamp is taken after the update and becomes the start of the next interval.
        lastTime = System.currentTimeMillis();
    }

    final GameFragment owner;
    long lastTime;
}
