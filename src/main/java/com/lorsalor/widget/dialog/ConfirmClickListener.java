/*
 * Positive-button handler for MessageDialog. It dismisses the dialog, which unlike cancel does not
 * fire a cancel listener, then forwards BUTTON_POSITIVE to the listener if one is given.
 */
package com.lorsalor.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	private DialogInterface.OnClickListener listener;
	
	private Dialog dialog;
	
	public ConfirmClickListener(Dialog dlg, DialogInterface.OnClickListener l) {
		this.dialog = dlg;
		this.listener = l;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(listener != null) {
			listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
		}
		
	}

}
