/*
 * A click on whichever view this is set on starts AboutActivity from the home activity it was
 * built with.
 */
package com.lorsalor.play.crossword;

import android.view.View;

import com.lorsalor.play.about.AboutActivity;

/** First quick-drawer item of the home: About. */
final class FirstMenuListener implements View.OnClickListener {
	final MainActivity activity;

	FirstMenuListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		AboutActivity.start(activity);
	}
}
