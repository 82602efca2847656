/*
 * Makes the banner's WebView invisible on a page command, while it keeps its layout space.
 */
package com.qq.e.banner;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

public final class HideViewHandler implements UrlCommandHandler {
  @Override
  public final void handle(Uri uri, BannerController controller, WebView view) {
    view.setVisibility(View.INVISIBLE);
  }
}
