/*
 * Starts a background download for a valid url parameter, then closes and destroys the banner.
 */
package com.qq.e.banner;

import android.net.Uri;
import android.webkit.WebView;

import com.qq.e.util.UrlUtil;

public final class DownloadHandler2 implements UrlCommandHandler {
  @Override
  public final void handle(Uri uri, BannerController controller, WebView view) {
    String url = uri.getQueryParameter("url");
    if (UrlUtil.isValidUrl(url)) {
      new DownloadThread(url).start();
    }
    // This runs even when the URL is rejected, so the banner always goes away.
    controller.bannerView.close();
    controller.bannerView.destroy();
  }
}
