/*
 * Builds a short toast from a custom view: a dark horizontal strip holding an optional icon and
 * white text. The view is made anew for each call.
 */
package com.calvario.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short toast with an icon (-1: none) before its text.
 */
public class ToastUtil {

	public static void show(Context context, int iconRes, String text) {
		LinearLayout view = new LinearLayout(context);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setBackgroundColor(0xE0333333);
		view.setPadding(24, 16, 24, 16);
		// -1 means no icon, so only the text row is added.
		if (iconRes != -1) {
			ImageView icon = new ImageView(context);
			icon.setImageResource(iconRes);
			view.addView(icon);
		}
		TextView message = new TextView(context);
		message.setTextColor(Color.WHITE);
		message.setText(text);
		// The left padding spaces the text from the icon, or from the strip's edge when there is
		// none.
		message.setPadding(12, 0, 0, 0);
		view.addView(message);
		// A plain Toast takes the custom view in place of the standard layout.
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
}
