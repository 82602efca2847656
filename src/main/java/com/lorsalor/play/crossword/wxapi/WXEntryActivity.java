/*
 * Receives the outcome of a WeChat request. onCreate builds the SDK object and passes it the
 * launching intent; onNewIntent does the same for later intents. Each result goes through a(b_2),
 * which reports success or failure to the user and then closes the activity.
 */
package com.lorsalor.play.crossword.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.calvario.settings.UserSettings;
import com.calvario.dialog.ToastUtil;
import com.tencent.mm.sdk.openapi.b_2;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.n;

public class WXEntryActivity extends Activity implements f {
	private e wxApi;
	public static String successToast = null;

	@Override
	public final void a(b_2 resp) {
		String tips = null;
		// Code 0 marks the user as shared and shows successToast. Code -2 closes the activity
		// silently, and -4 gets an authorization message. Every other code gets a generic failure
		// toast.
		switch (resp.a) {
		case 0:
			UserSettings settings = UserSettings.get(this);
			settings.markShared(this);

			ToastUtil.show(this, -1, successToast);
			break;
		case -2:
			break;
		case -4:
			tips = "没有授权，发送失败";
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
			break;
		default:
			tips = "未知原因，发送失败";
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
			break;
		}

		// The activity finishes after every result, whatever the code.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = n.a(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.a("YOUR_WECHAT_APP_ID");
		wxApi.a(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the newest delivery before it
		// is passed to the SDK.
		setIntent(intent);
		wxApi.a(intent, this);
	}
}
