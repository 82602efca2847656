package com.qq.e.banner;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

public final class OpenActivityHandler implements UrlCommandHandler {
  @Override
  public final void handle(Uri uri, BannerController controller, WebView view) {
    String url = uri.getQueryParameter("url");
    Intent intent = new Intent(controller.bannerView.getContext(), BrowserActivity2.class);
    intent.putExtra("url", url);
    controller.bannerView.getContext().startActivity(intent);
  }
}
