// Stand-in for the ad SDK's missing /website route: opens the url in the external browser.
package com.qq.e.banner;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.qq.e.util.UrlUtil;

final class WebsiteHandler implements UrlCommandHandler {

	@Override
	public void handle(Uri uri, BannerController controller, WebView view) {
		String url = uri.getQueryParameter("url");
		if (UrlUtil.isValidUrl(url))
			controller.bannerView.getContext().startActivity(
					new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
