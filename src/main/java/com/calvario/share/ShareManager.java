package com.calvario.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorsalor.play.crossword.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.n;

import java.io.File;

/**
 * Shares to a WeChat friend; without the WeChat client the system share chooser is offered.
 */
public class ShareManager {

	static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private final boolean ready;

	private ShareManager(Context context) {
		ready = n.a(context, APP_ID, false).a(APP_ID);
	}

	public static ShareManager get(Context context) {
		return new ShareManager(context);
	}

	/** Whether the WeChat client is there to share to. */
	public boolean isReady() {
		return ready;
	}

	public void shareImage(Activity activity, File image, String toast) {
		shareWithTitle(activity, null, null, image, null, toast);
	}

	public void shareWithTitle(Activity activity, String title, String text, File image, String transaction, String toast) {
		WXEntryActivity.successToast = toast;
		send(activity, ready ? e.CLIENT : null, title, text, image);
	}

	/** Sends to the client app, or through the chooser when client is null. */
	public static void send(Activity activity, String client, String title, String text, File image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(image != null ? "image/*" : "text/plain");
		if (image != null)
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		if (!TextUtils.isEmpty(title))
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
		if (!TextUtils.isEmpty(text))
			intent.putExtra(Intent.EXTRA_TEXT, text);
		if (client != null)
			intent.setPackage(client);
		activity.startActivity(client != null ? intent : Intent.createChooser(intent, "分享到"));
	}
}
