/*
 * Builds a share-target chooser: a hidden message line followed by one clickable row per entry of
 * TARGETS. A click dismisses the dialog and passes the row's 1-based number to the listener.
 */
package com.calvario.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Share-target chooser: target i+1 of TARGETS goes to the listener's sendResult.
 */
public class HelpDialog extends Dialog implements View.OnClickListener {

	/**
	 * The order here fixes the numbers sent: the first entry is 1 and the last is 5.
	 */
	static final String[] TARGETS = { "微信好友(截图)", "微信好友", "新浪微博", "新浪微博(文字)", "微信朋友圈" };

	private final LinearLayout panel;
	private final TextView messageView;
	private HelpDialogListener listener;

	private HelpDialog(Context context) {
		super(context);
		setTitle("分享到");
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		// The message row is added first, so it sits above the targets. It stays hidden until
		// setMessage gets a non-empty text.
		messageView = addText(context, null);
		messageView.setVisibility(View.GONE);
		for (int i = 0; i < TARGETS.length; i++) {
			TextView target = addText(context, TARGETS[i]);
			// The tag holds the 1-based number that onClick unboxes and sends.
			target.setTag(i + 1);
			target.setOnClickListener(this);
		}
		setContentView(panel);
	}

	private TextView addText(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(18);
		view.setPadding(30, 20, 30, 20);
		panel.addView(view);
		return view;
	}

	public static HelpDialog create(Context context) {
		return new HelpDialog(context);
	}

	public void setListener(HelpDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * This sets the same field as setListener, so whichever is called last wins.
	 */
	public void setCallback(HelpDialogListener callback) {
		this.listener = callback;
	}

	public void setMessage(String message) {
		messageView.setText(message);
		// A null or empty message hides the row again.
		messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		// The dialog closes before the callback runs. Without a listener a click only closes it.
		dismiss();
		if (listener != null)
			listener.sendResult((Integer) view.getTag());
	}
}
