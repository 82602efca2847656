/*
 * Opens the market details page for this app's own package in a new task. If starting that intent
 * throws, for example because no app handles the market uri, the listener shows the
 * home_market_tips toast instead.
 */
package com.lorsalor.play.crossword;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorsalor.game.util.Toaster;

/** Second quick-drawer item of the home: rate the app in the market. */
final class SecondMenuListener implements View.OnClickListener {
	final MainActivity activity;

	SecondMenuListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			Toaster.showToast(activity, R.string.home_market_tips);
		}
	}
}
