/*
 * Replies to a page callback request by running a script that passes device parameters and the
 * render size to the named JavaScript function.
 */
package com.qq.e.banner;

import android.net.Uri;
import android.webkit.WebView;

public final class CallbackHandler implements UrlCommandHandler {
  @Override
  public final void handle(Uri uri, BannerController controller, WebView view) {
    String callback = uri.getQueryParameter("callback");
    String script = "javascript:" + callback + "({" + controller.buildDeviceParams() + ",'rw':"
        + BannerController.renderWidth + ",'rh':" + BannerController.renderHeight + "});";
    // A banner that is loaded but not on screen replays its animation instead of running the
    // callback.
    if ((controller.loaded) && (!view.isShown()))
      view.loadUrl("javascript:GBanner.playRepeat();");
    else
      controller.loadData(script);
    return;
  }
}
