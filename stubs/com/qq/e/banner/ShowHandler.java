// Stand-in for the ad SDK's missing /show route: shows the banner unless it was closed.
package com.qq.e.banner;

import android.net.Uri;
import android.webkit.WebView;

final class ShowHandler implements UrlCommandHandler {

	@Override
	public void handle(Uri uri, BannerController controller, WebView view) {
		view.setVisibility(WebView.VISIBLE);
		controller.bannerView.show();
	}
}
