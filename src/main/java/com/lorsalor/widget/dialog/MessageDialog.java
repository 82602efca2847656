/*
 * Builds and shows a centered message dialog and returns it. Unlike IconDialog, only the positive
 * button reports to the caller. ConfirmClickListener dismisses the dialog and then calls the
 * listener with BUTTON_POSITIVE, while the negative button just cancels through
 * CancelClickListener. The message text is centered, and touching outside cancels the dialog.
 */
package com.lorsalor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsalor.play.crossword.R;

public final class MessageDialog {

	public static Dialog create(Context context, String title, 
			String message, String positiveLabel, String negativeLabel, DialogInterface.OnClickListener l) {
		final Dialog dlg = new Dialog(context, R.style.ChoiceDialog);

		LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.crossword_dialog_message, null);
		// A null or empty title hides both header views.
		if(TextUtils.isEmpty(title)) {
			layout.findViewById(R.id.dlg_header).setVisibility(View.GONE);
			layout.findViewById(R.id.dlg_header_outside).setVisibility(View.GONE);
		} 
		// The icon is looked up but left as the layout defines it
		layout.findViewById(R.id.dlg_icon);
		TextView titleView = (TextView) layout.findViewById(R.id.dlg_title);
		titleView.setText(title);
		TextView msg = (TextView) layout.findViewById(R.id.dlg_message);
		msg.setText(message);
		msg.setGravity(Gravity.CENTER);
		
		View separatorVer = layout.findViewById(R.id.dlg_button_separator_ver);
		View separatorHor = layout.findViewById(R.id.dlg_button_separator_hor);
		Button positive = (Button) layout.findViewById(R.id.dlg_button_positive);
		Button negative = (Button) layout.findViewById(R.id.dlg_button_negative);
		positive.setText(positiveLabel);
		positive.setOnClickListener(new ConfirmClickListener(dlg, l));
		negative.setText(negativeLabel);
		negative.setOnClickListener(new CancelClickListener(dlg));
		// Without a negative label the negative button is hidden and both separators are shown.
		if(TextUtils.isEmpty(negativeLabel)) {
			negative.setVisibility(View.GONE);
			separatorVer.setVisibility(View.VISIBLE);
			separatorHor.setVisibility(View.VISIBLE);
		}

		Window window = dlg.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		dlg.getWindow().setAttributes(wl);
		dlg.onWindowAttributesChanged(wl);
		// An outside touch cancels the dialog without calling the caller's listener.
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();

		return dlg;
	}

}
