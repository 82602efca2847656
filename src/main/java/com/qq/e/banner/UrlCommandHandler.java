/*
 * Common contract for banner actions driven by a command URI's query parameters.
 */
package com.qq.e.banner;

import android.net.Uri;
import android.webkit.WebView;

public interface UrlCommandHandler {
  void handle(Uri uri, BannerController controller, WebView view);
}
