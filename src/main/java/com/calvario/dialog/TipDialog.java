/*
 * Shows a message dialog with a title, a message and one button label. The second label is empty
 * and no listener is passed.
 */
package com.calvario.dialog;

import android.content.Context;

import com.lorsalor.widget.dialog.MessageDialog;

/** A one-button message dialog. */
public class TipDialog {

	public static void show(Context context, String title, String message, String button) {
		MessageDialog.create(context, title, message, button, "", null);
	}
}
