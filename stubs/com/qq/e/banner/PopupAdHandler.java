// Stand-in for the ad SDK's missing /popupad route: opens the ad page in the in-app browser.
package com.qq.e.banner;

import android.net.Uri;
import android.webkit.WebView;

import com.lorsalor.play.crossword.BrowserActivity;
import com.qq.e.util.UrlUtil;

final class PopupAdHandler implements UrlCommandHandler {

	@Override
	public void handle(Uri uri, BannerController controller, WebView view) {
		String url = uri.getQueryParameter("url");
		if (UrlUtil.isValidUrl(url))
			BrowserActivity.open(controller.bannerView.getContext(), "", url);
	}
}
