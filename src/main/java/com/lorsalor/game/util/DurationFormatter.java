/*
 * Turns a number of seconds into a localized text using one of three format resources.
 */
package com.lorsalor.game.util;

import android.content.Context;

public final class DurationFormatter {
    
    // Picks the string resource for hours, minutes or seconds by the duration in seconds.
    public static String formatDuration(final Context context, final int duration) {
        String lengthText = null;
        // The bounds are strict: 3725 gives 1, 2, 5 for hours, minutes and seconds; exactly 3600
        // gives 60 minutes and 0 seconds; and 60 falls to the seconds format.
        if (duration > 3600) {
            lengthText = context.getString(2131296279, (duration / 3600), 
                    ((duration % 3600) / 60), ((duration % 3600) % 60));
        } else if (duration > 60) {
            lengthText = context.getString(2131296278, (duration / 60),
                    (duration % 60));
        } else {
            lengthText = context.getString(2131296277, duration);
        }
        return lengthText;
    }
    
}
