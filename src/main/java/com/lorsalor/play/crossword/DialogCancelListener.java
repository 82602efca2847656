/*
 * Keeps only the dialog reference, so a click on any view it is set on dismisses that dialog and
 * does nothing else.
 */
package com.lorsalor.play.crossword;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel of the completion dialog: closes it.
 */
final class DialogCancelListener implements View.OnClickListener {

	private final Dialog dialog;

	DialogCancelListener(BattleActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
