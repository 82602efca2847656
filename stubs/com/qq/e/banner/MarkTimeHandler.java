// Stand-in for the ad SDK's missing /marktime route: answers the callback with the recorded times.
package com.qq.e.banner;

import android.net.Uri;
import android.webkit.WebView;

import com.qq.e.counter.Counters;

final class MarkTimeHandler implements UrlCommandHandler {

	@Override
	public void handle(Uri uri, BannerController controller, WebView view) {
		String callback = uri.getQueryParameter("callback");
		if (callback != null)
			view.loadUrl("javascript:" + callback + "({'ct':" + Counters.controllerTime + ",'bt':" + Counters.bannerTime
					+ ",'ft':" + Counters.fetchTime + ",'lt':" + Counters.loadUrlTime + "});");
	}
}
