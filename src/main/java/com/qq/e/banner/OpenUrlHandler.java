/*
 * Hands a valid url query parameter to the system as a VIEW intent, so another app such as a
 * browser can show it.
 */
package com.qq.e.banner;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.qq.e.util.UrlUtil;

public final class OpenUrlHandler implements UrlCommandHandler {
  @Override
  public final void handle(Uri uri, BannerController controller, WebView view) {
    String url = uri.getQueryParameter("url");
    // Invalid or missing addresses are dropped silently.
    if (UrlUtil.isValidUrl(url)) {
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      intent.setData(Uri.parse(url));
      controller.bannerView.getContext().startActivity(intent);
    }
    return;
  }
}
