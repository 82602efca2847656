/*
 * Builds a two-button confirm dialog through IconDialog with one listener for both buttons, then
 * sets whether the user may cancel it.
 */
package com.gardetec.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lorsalor.widget.dialog.IconDialog;

/**
 * Two buttons: the action (reported as BUTTON_NEGATIVE) and the acknowledgement (BUTTON_POSITIVE).
 */
public class ConfirmDialog {

	public static Dialog show(Context context, String title, String message, String actionLabel,
			String okLabel, boolean cancelable, DialogInterface.OnClickListener listener) {
		Dialog dlg = IconDialog.create(context, title, message, okLabel, actionLabel, listener, listener);
		// This is applied after creation, so it replaces any cancelable setting the created dialog
		// had.
		dlg.setCancelable(cancelable);
		return dlg;
	}

}
