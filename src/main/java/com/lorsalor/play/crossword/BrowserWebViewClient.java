package com.lorsalor.play.crossword;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
  final BrowserActivity activity;

  BrowserWebViewClient(BrowserActivity browseractivity) {
    activity = browseractivity;
  }

  public final void onPageFinished(WebView webview, String s) {
  }

  public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
  }

  /**
   * On a load error the page is cleared and loses focus, then the activity shows its error view.
   */
  public final void onReceivedError(WebView webview, int i, String s, String s1) {
    webview.clearView();
    webview.clearFocus();
    activity.showErrorView();
  }

  /**
   * Any SSL error cancels the load, so a page with a certificate problem is never shown.
   */
  public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
    sslerrorhandler.cancel();
  }

  public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
    boolean flag;
    // A URL containing both substrings closes the browser instead of loading. Returning true stops
    // the WebView from loading it.
    if (s.indexOf("m.appchina.com") >= 0 && s.indexOf("soft_main.action") >= 0) {
      activity.finish();
      flag = true;
    } else {
      flag = super.shouldOverrideUrlLoading(webview, s);
    }
    return flag;
  }
}
