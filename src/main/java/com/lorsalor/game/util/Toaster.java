/*
 * Shows a short toast for a string resource id.
 */
package com.lorsalor.game.util;

import android.content.Context;
import android.widget.Toast;

public final class Toaster {
    
    public static void showToast(final Context context, final int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    
}
