/*
 * Wraps the widget MessageDialog in three layered calls: showTip creates the one-button dialog,
 * show adds the cancelable flag, and showWithDismiss also sets the message gravity and a dismiss
 * listener.
 */
package com.gardetec.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.lorsalor.play.crossword.R;

/**
 * One-button message dialogs over the widget MessageDialog.
 */
public class MessageDialog {

	public static Dialog showTip(Context context, String title, String message, String button) {
		return com.lorsalor.widget.dialog.MessageDialog.create(context, title, message, button, null, null);
	}

	public static Dialog show(Context context, String title, CharSequence message, String button, boolean cancelable) {
		// The message is flattened with toString, so any text styling in the CharSequence is
		// dropped, and a null message throws here.
		Dialog dlg = showTip(context, title, message.toString(), button);
		dlg.setCancelable(cancelable);
		return dlg;
	}

	public static Dialog showWithDismiss(Context context, String title, CharSequence message, String button,
			boolean cancelable, int gravity, DialogInterface.OnDismissListener listener) {
		Dialog dlg = show(context, title, message, button, cancelable);
		((TextView) dlg.findViewById(R.id.dlg_message)).setGravity(gravity);
		dlg.setOnDismissListener(listener);
		return dlg;
	}

}
