// Stand-in for the ad SDK's missing /log route: logs the page's text in debug mode.
package com.qq.e.banner;

import android.net.Uri;
import android.webkit.WebView;

import com.qq.e.util.SdkUtil;

final class LogHandler implements UrlCommandHandler {

	@Override
	public void handle(Uri uri, BannerController controller, WebView view) {
		SdkUtil.log("adwebview log:", uri.getQueryParameter("info"));
	}
}
