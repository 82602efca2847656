/*
 * Shows a contact screen where tapping any of four contact text views copies its text to the
 * clipboard and shows a matching toast. onCreate sets up the title bar and registers this activity
 * as the click listener for each text view, and onClick compares the clicked view with the stored
 * fields to pick the text and toast. start and onBackPressed play paired slide-up and slide-down
 * animations.
 */
package com.lorsalor.play.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsalor.panel.view.PanelViewHolder;
import com.lorsalor.play.crossword.R;

public class ContactActivity extends Activity implements OnClickListener {

	private PanelViewHolder titleBar;

	private TextView qqText;
	private TextView emailText;
	private TextView weiboText;
	private TextView phoneText;

	public static final void start(Activity activity) {
		Intent intent = new Intent(activity, ContactActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_push_up_in,
				R.anim.activity_push_down_out);
	}

	/**
	 * Copies text through android.text.ClipboardManager, then shows the toast only when toastId is
	 * positive, so passing 0 copies silently.
	 */
	private void copyToClipboard(String text, int toastId) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text);
		if (toastId > 0) {
			Toast.makeText(this, toastId, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_push_down_in,
				R.anim.activity_push_up_out);
	}

	/**
	 * Each view copies its own displayed text, so the copied value is whatever the layout puts in
	 * it.
	 */
	@Override
	public void onClick(View v) {
		if (v == titleBar.actionButton) {
			onBackPressed();
		} else if (v == qqText) {
			copyToClipboard(qqText.getText().toString(),
					R.string.about_qq_copied);
		} else if (v == emailText) {
			copyToClipboard(emailText.getText().toString(),
					R.string.about_email_copied);
		} else if (v == weiboText) {
			copyToClipboard(weiboText.getText().toString(),
					R.string.about_weibo_copied);
		} else if (v == phoneText) {
			copyToClipboard(phoneText.getText().toString(),
					R.string.about_phone_copied);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_about_contact_activity);

		titleBar = new PanelViewHolder(findViewById(R.id.app_title_bar));
		titleBar.show();
		titleBar.actionButton.setOnClickListener(this);
		titleBar.actionButton.setText(getString(R.string.btn_close));
		titleBar.actionButton
				.setBackgroundResource(com.lorsalor.game.R.drawable.app_board_button_close_selector);
		titleBar.titleText.setText(R.string.about_item_contact);
		titleBar.contentView.setBackgroundDrawable(null);
		// The hidden progress button still has this listener, but onClick matches none of its
		// branches for it.
		titleBar.progressButton.setOnClickListener(this);
		titleBar.progressButton.setText(getString(R.string.btn_restart));
		titleBar.progressButton
				.setBackgroundResource(com.lorsalor.game.R.drawable.app_board_button_back_selector);
		titleBar.progressButton.setVisibility(View.INVISIBLE);

		qqText = (TextView) findViewById(R.id.qqText);
		qqText.setOnClickListener(this);
		emailText = (TextView) findViewById(R.id.emailText);
		emailText.setOnClickListener(this);
		weiboText = (TextView) findViewById(R.id.weiboText);
		weiboText.setOnClickListener(this);
		phoneText = (TextView) findViewById(R.id.phoneText);
		phoneText.setOnClickListener(this);
	}
}
