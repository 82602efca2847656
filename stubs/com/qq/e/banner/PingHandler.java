// Stand-in for the ad SDK's missing /ping route: the impression ping, sent once the banner is drawn shown.
package com.qq.e.banner;

import android.net.Uri;
import android.webkit.WebView;

final class PingHandler implements UrlCommandHandler {

	@Override
	public void handle(Uri uri, BannerController controller, WebView view) {
		synchronized (controller) {
			controller.pingUrl = uri.getQueryParameter("url");
			controller.pingSent = false;
		}
		controller.bannerView.invalidate();
	}
}
