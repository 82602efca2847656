/*
 * Shows a text page loaded from the thanks.txt asset, replacing each {appName} placeholder with
 * the app name. onCreate sets up the title bar with a close button before reading the asset, and
 * start and onBackPressed play paired slide animations.
 */
package com.lorsalor.play.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lorsalor.panel.view.PanelViewHolder;
import com.lorsalor.play.crossword.R;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

public class ThanksActivity extends Activity implements OnClickListener {

	private PanelViewHolder titleBar;

	public static final void start(Activity activity) {
		Intent intent = new Intent(activity, ThanksActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_push_up_in,
				R.anim.activity_push_down_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_push_down_in,
				R.anim.activity_push_up_out);
	}

	@Override
	public void onClick(View v) {
		if (v == titleBar.actionButton) {
			onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_about_thanks_activity);

		titleBar = new PanelViewHolder(findViewById(R.id.app_title_bar));
		titleBar.show();
		titleBar.actionButton.setOnClickListener(this);
		titleBar.actionButton.setText(getString(R.string.btn_close));
		titleBar.actionButton
				.setBackgroundResource(com.lorsalor.game.R.drawable.app_board_button_close_selector);
		titleBar.titleText.setText(R.string.about_item_thanks);
		titleBar.contentView.setBackgroundDrawable(null);
		titleBar.progressButton.setOnClickListener(this);
		titleBar.progressButton.setText(getString(R.string.btn_restart));
		titleBar.progressButton
				.setBackgroundResource(com.lorsalor.game.R.drawable.app_board_button_back_selector);
		titleBar.progressButton.setVisibility(View.INVISIBLE);

		// The asset is read in 1 KB chunks into a buffer that starts at 6 KB and grows, then
		// decoded as UTF-8; on IOException the view is set to empty text.
		TextView textView = (TextView) findViewById(R.id.contentText);
		try {
			InputStream is = getAssets().open("thanks.txt");
			ByteArrayBuffer baf = new ByteArrayBuffer(6 * 1024);
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 only at end of stream, which ends the loop.
			while ((length = is.read(buffer)) >= 0) {
				baf.append(buffer, 0, length);
			}
			is.close();
			// Decoding the collected bytes once, not chunk by chunk, keeps UTF-8 characters whole
			// across chunk boundaries.
			String string = new String(baf.buffer(), 0, baf.length(), "UTF-8");
			textView.setText(string.replace("{appName}",
					getString(R.string.app_name)));
		} catch (IOException e) {
			textView.setText("");
		}
	}
}
