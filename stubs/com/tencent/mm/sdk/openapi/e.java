// Stand-in for the WeChat SDK's IWXAPI: client looked up by package, responses parsed from the intent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class e {
	public static final String CLIENT = "com.tencent.mm";
	public static final String ERR_CODE = "_wxapi_baseresp_errcode";
	private final Context context;

	e(Context context) {
		this.context = context;
	}

	/** Registers the app with the client; false when the client is absent. */
	public boolean a(String appId) {
		try {
			return context.getPackageManager().getPackageInfo(CLIENT, 0) != null;
		} catch (Exception ex) {
			return false;
		}
	}

	/** Delivers the response that the intent holds to the handler. */
	public boolean a(Intent intent, f handler) {
		if (intent == null || !intent.hasExtra(ERR_CODE))
			return false;
		b_2 resp = new b_2();
		resp.a = intent.getIntExtra(ERR_CODE, -1);
		handler.a(resp);
		return true;
	}
}
