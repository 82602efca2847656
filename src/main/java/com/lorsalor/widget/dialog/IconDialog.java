/*
 * Builds and shows a centered two-button dialog with a fixed icon, an optional header and a
 * left-aligned message, then returns it. Each button wraps the caller's DialogInterface listener.
 * PositiveClickListener and NegativeClickListener cancel the dialog first, then forward the click
 * with the matching button constant. Touching outside does not close this dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsalor.play.crossword.R;

public final class IconDialog {

	public static Dialog create(Context context, CharSequence title, 
			String message, String positiveLabel, String negativeLabel, 
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		final Dialog dlg = new Dialog(context, R.style.ChoiceDialog);

		LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.crossword_dialog_default, null);
		// A null or empty title hides both header views; the title text is still set below.
		if(TextUtils.isEmpty(title)) {
			layout.findViewById(R.id.dlg_header).setVisibility(View.GONE);
			layout.findViewById(R.id.dlg_header_outside).setVisibility(View.GONE);
		}

		ImageView icon = (ImageView) layout.findViewById(R.id.dlg_icon);
		icon.setImageResource(R.drawable.flg_se);

		TextView titleView = (TextView) layout.findViewById(R.id.dlg_title);
		titleView.setText(title);
		TextView msg = (TextView) layout.findViewById(R.id.dlg_message);
		msg.setText(message);
		msg.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		View separatorVer = layout.findViewById(R.id.dlg_button_separator_ver);
		View separatorHor = layout.findViewById(R.id.dlg_button_separator_hor);
		Button positive = (Button) layout.findViewById(R.id.dlg_button_positive);
		Button negative = (Button) layout.findViewById(R.id.dlg_button_negative);
		positive.setText(positiveLabel);
		positive.setOnClickListener(new PositiveClickListener(dlg, positiveListener));
		negative.setText(negativeLabel);
		negative.setOnClickListener(new NegativeClickListener(dlg, negativeListener));
		// With no negative label only the positive button shows, and both separators are made
		// visible.
		if(TextUtils.isEmpty(negativeLabel)) {
			negative.setVisibility(View.GONE);
			separatorVer.setVisibility(View.VISIBLE);
			separatorHor.setVisibility(View.VISIBLE);
		}

		Window window = dlg.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		// The centered gravity is written to the window and also passed to the dialog's
		// attributes-changed hook.
		dlg.getWindow().setAttributes(wl);
		dlg.onWindowAttributesChanged(wl);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();

		return dlg;
	}
}
