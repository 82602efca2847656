/*
 * Dismisses the dialog before calling goToNextLevel, so the dialog is gone when the activity moves
 * on. Both references are fixed when the listener is built.
 */
package com.lorsalor.play.crossword;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm of the next-level dialog: opens the next level.
 */
final class NextLevelListener implements View.OnClickListener {

	private final BattleActivity activity;

	private final Dialog dialog;

	NextLevelListener(BattleActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.goToNextLevel();
	}
}
