/*
 * Closes the banner view when the page issues a close command.
 */
package com.qq.e.banner;

import android.net.Uri;
import android.webkit.WebView;

public final class CloseHandler implements UrlCommandHandler {
  @Override
  public final void handle(Uri uri, BannerController controller, WebView view) {
    controller.bannerView.close();
  }
}
