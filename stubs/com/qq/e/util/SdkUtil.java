// Stand-in for the ad SDK's missing com.qq.e.util.SdkUtil: debug flag, logging, script base URL (a setting).
package com.qq.e.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public final class SdkUtil {

	public static int debugMode;

	public static void log(String tag, String msg) {
		if (debugMode == 1)
			Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String msg) {
		log("gdtmob", msg);
	}

	/** Base of the ad scripts and config; the setting "ad.server" points at this machine. */
	public static String getJsBaseUrl() {
		return System.getProperty("ad.server", "http://localhost/mob/sdk/");
	}

	public static String getJsVersionParam(String jsver) {
		return TextUtils.isEmpty(jsver) ? "" : "?v=" + Uri.encode(jsver);
	}
}
