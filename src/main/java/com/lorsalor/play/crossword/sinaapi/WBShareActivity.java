/*
 * Receives the outcome of a Weibo share. onCreate and onNewIntent both pass the incoming intent to
 * the SDK with this activity as the callback. The callback a(c) reacts to the result code and then
 * closes the activity.
 */
package com.lorsalor.play.crossword.sinaapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.calvario.settings.UserSettings;
import com.calvario.dialog.ToastUtil;
import com.sina.weibo.sdk.api.a.c;
import com.sina.weibo.sdk.api.a.f;
import com.sina.weibo.sdk.api.a.g;
import com.sina.weibo.sdk.api.a.p;

public class WBShareActivity extends Activity implements f {

	private g weiboApi = null;
	/**
	 * Static, so it is assigned from outside before a share; it is shown only on success.
	 */
	public static String successToast = null;

	@Override
	public final void a(c response) {
		// Code 0 marks the user as shared and shows successToast, and code 2 shows a failure
		// toast. Any other code closes the activity silently.
		switch (response.b) {
		case 0:
			UserSettings settings = UserSettings.get(this);
			settings.markShared(this);

			ToastUtil.show(this, -1, successToast);

			break;

		case 2:
			Toast.makeText(this, "未知原因，发送失败", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}

		// The activity finishes after every result, so it never stays on screen.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weiboApi = p.a(this, "YOUR_WEIBO_APP_KEY");
		weiboApi.d();
		weiboApi.a(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		weiboApi.a(intent, this);
	}
}
