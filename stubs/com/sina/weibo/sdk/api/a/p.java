// Stand-in for the Sina Weibo share SDK's factory (WeiboShareSDK.createWeiboAPI), obfuscated as p.a.
package com.sina.weibo.sdk.api.a;

import android.content.Context;

public class p {
	public static g a(Context context, String appKey) {
		return new g(context);
	}
}
