/*
 * Loads the url query parameter in the same WebView and records the time in Counters.
 */
package com.qq.e.banner;

import android.net.Uri;
import android.webkit.WebView;

import com.qq.e.counter.Counters;

public final class LoadUrlHandler implements UrlCommandHandler {

	public LoadUrlHandler() {
	}

	@Override
	public final void handle(Uri uri, BannerController controller,
			WebView webView) {
		String url = uri.getQueryParameter("url");
		Counters.loadUrlTime = System.currentTimeMillis();
		webView.loadUrl(url);
	}
}
