// Stand-in for the ad SDK's missing /statusnotify route: the page reports the ad status (logged in debug mode).
package com.qq.e.banner;

import android.net.Uri;
import android.webkit.WebView;

import com.qq.e.util.SdkUtil;

final class StatusNotifyHandler implements UrlCommandHandler {

	@Override
	public void handle(Uri uri, BannerController controller, WebView view) {
		SdkUtil.log("statusnotify:", uri.getQueryParameter("status"));
	}
}
