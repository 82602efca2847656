// Stand-in for the app wall's missing /ping route: pings the given url, else the configured one.
package com.qq.e.appwall;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

final class PingHandler implements UrlActionHandler {

	private final String pingUrl;

	PingHandler(String pingUrl) {
		this.pingUrl = pingUrl;
	}

	@Override
	public void handle(Uri uri, Context context, WebView webview) {
		String url = uri.getQueryParameter("url");
		new DownloadPingTask(url != null ? url : pingUrl).start();
	}
}
