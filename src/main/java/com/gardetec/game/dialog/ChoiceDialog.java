/*
 * Builds a two-button dialog through IconDialog and passes the same listener for both buttons, so
 * that listener must tell the two buttons apart.
 */
package com.gardetec.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lorsalor.widget.dialog.IconDialog;

public class ChoiceDialog {

	public static Dialog show(Context context, String title, String message, String positive,
			String negative, DialogInterface.OnClickListener listener) {
		return IconDialog.create(context, title, message, positive, negative, listener, listener);
	}

}
