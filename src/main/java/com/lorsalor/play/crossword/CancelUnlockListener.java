/*
 * Click listener that dismisses the dialog it was built with, whichever view it is set on.
 */
package com.lorsalor.play.crossword;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog. */
final class CancelUnlockListener implements View.OnClickListener {
	final Dialog dialog;

	CancelUnlockListener(QuestActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
