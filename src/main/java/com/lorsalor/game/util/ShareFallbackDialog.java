package com.lorsalor.game.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a text through the system chooser, used where no picture can be shared.
 */
public final class ShareFallbackDialog {

	public static void show(final Context context, final String title, final String subject, final String text) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		if (!TextUtils.isEmpty(subject)) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		intent.putExtra(Intent.EXTRA_TEXT, text);
		try {
			context.startActivity(Intent.createChooser(intent, title));
		} catch (Exception e) {
		}
	}
}
