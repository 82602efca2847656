/*
 * Click handler that dismisses its dialog and then passes the stored holder, item and child
 * position on to QuestActivity.unlockStage.
 */
package com.lorsalor.play.crossword;

import android.app.Dialog;
import android.view.View;

import com.calvario.adapter.quest.StageHolder;
import com.calvario.adapter.quest.StageItem;

/** "解锁": buys the locked stage. */
final class UnlockStageListener implements View.OnClickListener {
	final QuestActivity activity;
	final Dialog dialog;
	final StageHolder holder;
	final StageItem item;
	/**
	 * Position of the stage in its group, passed to unlockStage unchanged.
	 */
	final int child;

	UnlockStageListener(QuestActivity activity, Dialog dialog, StageHolder holder, StageItem item, int group, int child) {
		this.activity = activity;
		this.dialog = dialog;
		this.holder = holder;
		this.item = item;
		this.child = child;
	}

	public final void onClick(View view) {
		dialog.dismiss();
		activity.unlockStage(holder, item, child);
	}
}
