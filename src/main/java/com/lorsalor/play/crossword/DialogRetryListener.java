package com.lorsalor.play.crossword;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm of the retry dialog: clears the answers and starts again.
 */
final class DialogRetryListener implements View.OnClickListener {

	private final BattleActivity activity;

	private final Dialog dialog;

	DialogRetryListener(BattleActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.resetLevel();
	}
}
