// Stand-in for the app wall's missing com.qq.e.appwall.util.DebugLog: debug level, logging, script base URL.
package com.qq.e.appwall.util;

import android.util.Log;

import com.qq.e.util.SdkUtil;

public final class DebugLog {

	public static int level;

	public static void log(String tag, String msg) {
		if (level == 1)
			Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String msg) {
		log("appwall", msg);
	}

	public static String baseUrl() {
		return SdkUtil.getJsBaseUrl();
	}

	public static String query(String jsver) {
		return SdkUtil.getJsVersionParam(jsver);
	}
}
