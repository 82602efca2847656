/*
 * Opens the url query parameter in BrowserActivity using the banner's context, with no check on
 * the address first.
 */
package com.qq.e.banner;

import android.net.Uri;
import android.webkit.WebView;

import com.lorsalor.play.crossword.BrowserActivity;

public final class OpenActivityHandler implements UrlCommandHandler {
  @Override
  public final void handle(Uri uri, BannerController controller, WebView view) {
    String url = uri.getQueryParameter("url");
    BrowserActivity.open(controller.bannerView.getContext(), null, url);
  }
}
