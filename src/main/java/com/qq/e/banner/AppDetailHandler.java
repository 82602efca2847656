/*
 * Opens an app detail page for an ad message, trying the caller-chosen intent action first and
 * falling back to a plain VIEW of the URL.
 */
package com.qq.e.banner;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

public final class AppDetailHandler implements UrlCommandHandler {

	@Override
	public final void handle(Uri uri, BannerController controller,
			WebView webView) {
		String url = uri.getQueryParameter("url");
		String market = uri.getQueryParameter("market");

		// The market parameter is used as the intent action, with the url parameter as data.
		if (market != null && !market.equals("")) {
			Intent intent = new Intent(market, Uri.parse(url));
			// The activity is started only if something can handle the action; otherwise the URL
			// opens as a plain VIEW, so an unknown action does not throw.
			if (controller.bannerView.getContext().getPackageManager()
					.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
				controller.bannerView.getContext().startActivity(intent);
			else {
				Intent intent2 = new Intent();
				intent2.setAction("android.intent.action.VIEW");
				intent2.setData(Uri.parse(url));
				controller.bannerView.getContext().startActivity(intent2);
			}
		} else {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			controller.bannerView.getContext().startActivity(intent);
		}
	}

}
