// Stand-in for the WeChat SDK's factory (WXAPIFactory.createWXAPI), obfuscated as n.a.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class n {
	public static e a(Context context) {
		return new e(context);
	}

	public static e a(Context context, String appId, boolean checkSignature) {
		return new e(context);
	}
}
