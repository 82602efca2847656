// Stand-in for the app wall's missing /website route: opens the url in the external browser.
package com.qq.e.appwall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.qq.e.util.UrlUtil;

final class WebsiteHandler implements UrlActionHandler {

	@Override
	public void handle(Uri uri, Context context, WebView webview) {
		String url = uri.getQueryParameter("url");
		if (UrlUtil.isValidUrl(url))
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
