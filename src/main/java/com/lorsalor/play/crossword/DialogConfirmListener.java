package com.lorsalor.play.crossword;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm of the completion dialog: the next level, or back home when none is left.
 */
final class DialogConfirmListener implements View.OnClickListener {

	private final BattleActivity activity;

	private final Dialog dialog;

	private final boolean hasNext;

	DialogConfirmListener(BattleActivity activity, Dialog dialog, boolean hasNext) {
		this.activity = activity;
		this.dialog = dialog;
		this.hasNext = hasNext;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (hasNext) {
			activity.goToNextLevel();
		} else {
			activity.finish();
		}
	}
}
