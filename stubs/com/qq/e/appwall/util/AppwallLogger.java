// Stand-in for the app wall's missing com.qq.e.appwall.util.AppwallLogger: debug logging.
package com.qq.e.appwall.util;

public final class AppwallLogger {

	public static void log(String tag, String msg) {
		DebugLog.log(tag, msg);
	}

	public static void log(String msg) {
		DebugLog.debug(msg);
	}
}
