// Stand-in for the Sina Weibo share SDK's share API (IWeiboShareAPI): client looked up by package, responses parsed from the intent.
package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

public class g {
	public static final String CLIENT = "com.sina.weibo";
	public static final String ERR_CODE = "_weibo_resp_errcode";
	private final Context context;

	g(Context context) {
		this.context = context;
	}

	private PackageInfo client() {
		try {
			return context.getPackageManager().getPackageInfo(CLIENT, 0);
		} catch (Exception e) {
			return null;
		}
	}

	/** Is the client installed. */
	public boolean a() {
		return client() != null;
	}

	/** API level the client supports, -1 when absent. */
	public int c() {
		PackageInfo info = client();
		return info == null ? -1 : info.versionCode;
	}

	/** Registers the app with the client. */
	public boolean d() {
		return a();
	}

	/** Delivers the response that the intent holds to the handler. */
	public boolean a(Intent intent, f handler) {
		if (intent == null || !intent.hasExtra(ERR_CODE))
			return false;
		c response = new c();
		response.b = intent.getIntExtra(ERR_CODE, 2);
		handler.a(response);
		return true;
	}
}
