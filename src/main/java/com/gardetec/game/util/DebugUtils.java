/*
 * Two toast helpers: show takes literal text, and toast takes a string resource id and passes it
 * to Toaster.
 */
package com.gardetec.game.util;

import android.content.Context;
import android.widget.Toast;

import com.lorsalor.game.util.Toaster;

public final class DebugUtils {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void toast(Context context, int resId) {
		Toaster.showToast(context, resId);
	}

}
