package com.lorsalor.play.crossword;

import com.calvario.dialog.HelpDialogListener;

/**
 * The completed panel's share targets: shares the screen.
 */
class HelpDialogCallback implements HelpDialogListener {

	private final BattleActivity activity;

	HelpDialogCallback(BattleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void sendResult(int shareType) {
		activity.shareScreen(shareType);
	}
}
