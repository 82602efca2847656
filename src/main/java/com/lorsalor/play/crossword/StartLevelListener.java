/*
 * Click handler for a stage dialog's start button: it dismisses the dialog, hands the stored level
 * id to BattleActivity.start, then finishes the quest screen.
 */
package com.lorsalor.play.crossword;

import android.app.Dialog;
import android.view.View;

/** "开始" after unlocking: opens the stage's board. */
final class StartLevelListener implements View.OnClickListener {
	final QuestActivity activity;
	final Dialog dialog;
	final int levelId;

	StartLevelListener(QuestActivity activity, Dialog dialog, int levelId) {
		this.activity = activity;
		this.dialog = dialog;
		this.levelId = levelId;
	}

	public final void onClick(View view) {
		dialog.dismiss();
		BattleActivity.start(activity, levelId);
		activity.finish();
	}
}
