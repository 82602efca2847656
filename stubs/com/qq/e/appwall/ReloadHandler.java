// Stand-in for the app wall's missing /reloadpage route (the error page's link): builds and loads the wall again.
package com.qq.e.appwall;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

final class ReloadHandler implements UrlActionHandler {

	@Override
	public void handle(Uri uri, Context context, WebView webview) {
		AppwallWebView wall = (AppwallWebView) webview;
		wall.html = null;
		wall.loadHtml();
	}
}
