/*
 * Copies text to the system clipboard through the legacy android.text.ClipboardManager from the
 * context's "clipboard" service.
 */
package com.lorsalor.game.util;

import android.content.Context;

public final class Clipboard {
	
	@SuppressWarnings("deprecation")
	public static void copyToClipboard(final Context context, final String text) {
		final android.text.ClipboardManager clipboard = 
		    (android.text.ClipboardManager)context.getSystemService("clipboard"); 

		clipboard.setText(text);
	}
}
