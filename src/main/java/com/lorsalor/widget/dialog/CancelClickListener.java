/*
 * Negative-button handler for MessageDialog that only cancels the dialog; no caller listener is
 * notified.
 */
package com.lorsalor.widget.dialog;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	private Dialog dialog;
	
	public CancelClickListener(Dialog dlg) {
		this.dialog = dlg;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
