/*
 * Positive-button handler for IconDialog. It cancels the dialog first, so any cancel listener runs
 * too, then forwards BUTTON_POSITIVE to the caller's listener if present.
 */
package com.lorsalor.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {

	private DialogInterface.OnClickListener listener;
	
	private Dialog dialog;
	
	public PositiveClickListener(Dialog dlg, DialogInterface.OnClickListener l) {
		this.dialog = dlg;
		this.listener = l;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
		if(listener != null) {
			listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
		}
		
	}

}
