/*
 * Steers WebView navigation for BrowserActivity. A load error blanks the page and shows the
 * activity's error view, an SSL error stops the load, and a link matching both marker substrings
 * closes the activity instead of opening.
 */
package com.lorsalor.play.crossword;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
  final BrowserActivity activity;

  BrowserWebViewClient(BrowserActivity activity) {
    this.activity = activity;
  }

  public final void onPageFinished(WebView view, String url) {
  }

  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
  }

  /**
   * Clears the drawn page and focus first so the failed page's content is not left behind the
   * error view.
   */
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    view.clearView();
    view.clearFocus();
    activity.showErrorView();
  }

  public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    handler.cancel();
  }

  /**
   * Both substrings must appear in the URL; otherwise returning the default lets the WebView load
   * the URL itself.
   */
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    boolean handled;
    if (url.indexOf("m.appchina.com") >= 0 && url.indexOf("soft_main.action") >= 0) {
      activity.finish();
      handled = true;
    } else {
      handled = super.shouldOverrideUrlLoading(view, url);
    }
    return handled;
  }
}
