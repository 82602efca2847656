/*
 * Negative-button handler for IconDialog. It cancels the dialog, which also dismisses it, then
 * forwards BUTTON_NEGATIVE to the caller's listener when one is given.
 */
package com.lorsalor.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {

	private DialogInterface.OnClickListener listener;
	
	private Dialog dialog;
	
	public NegativeClickListener(Dialog dlg, DialogInterface.OnClickListener l) {
		this.dialog = dlg;
		this.listener = l;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
		if(listener != null) {
			listener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
		}
	}

}
