/*
 * Writes the info query parameter of a page request to DebugLog; this route is registered only at
 * debug level 1.
 */
package com.qq.e.appwall;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.qq.e.appwall.util.DebugLog;

public final class LogHandler implements UrlActionHandler {

	public LogHandler() {
	}

	@Override
	public final void handle(Uri url, Context context, WebView view) {
		DebugLog.log("adwebview log:", url.getQueryParameter("info"));
	}
}
