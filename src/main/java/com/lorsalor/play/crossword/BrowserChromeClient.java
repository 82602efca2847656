package com.lorsalor.play.crossword;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Routes WebView events to BrowserActivity: JavaScript dialogs become AlertDialogs, progress
 * drives the refresh button, and page titles fill the title view.
 */
final class BrowserChromeClient extends WebChromeClient {
  final BrowserActivity activity;

  BrowserChromeClient(BrowserActivity browseractivity) {
    activity = browseractivity;
  }

  public final void onCloseWindow(WebView webview) {
    activity.goBackOrFinish();
  }


  /**
   * Returning true tells the WebView the alert is handled here. The page waits until OK confirms
   * the result or the back key cancels it.
   */
  public final boolean onJsAlert(WebView view, String s, String s1, final JsResult result) {
    new AlertDialog.Builder(view.getContext()).setMessage(s1).setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result)).setCancelable(true)
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          public void onCancel(DialogInterface dialog) {
            result.cancel();
          }
        }).create().show();
    return true;
  }

  public final boolean onJsConfirm(WebView view, String s, String s1, JsResult result) {
    android.app.AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
    builder.setMessage(s1);
    builder.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result));
    builder.setNeutralButton(android.R.string.cancel, new JsConfirmCancelListener(this, result));
    // Not cancelable, so the user must press OK or Cancel, and either one resolves the result.
    builder.setCancelable(false);
    builder.create();
    builder.show();
    return true;
  }

  public final boolean onJsPrompt(WebView webview, String s, String s1, String s2, JsPromptResult jspromptresult) {
    return super.onJsPrompt(webview, s, s1, s2, jspromptresult);
  }

  public final void onProgressChanged(WebView view, int progress) {
    // Progress 0 to 99 shows the indicator. 100 or any out-of-range value hides it.
    if (progress >= 0 && progress < 100) {
      activity.refreshButton.showProgress();
    } else {
      activity.refreshButton.showImage();
    }
  }

  public final void onReceivedIcon(WebView webview, Bitmap bitmap) {
    super.onReceivedIcon(webview, bitmap);
  }

  public final void onReceivedTitle(WebView webview, String s) {
    activity.titleView.setText(s);
  }
}
