/*
 * Bridges a WebView's page events to BrowserActivity. A window close sends the activity back or
 * finishes it, and load progress toggles the refresh button between a spinner and its image. The
 * page title fills the title view, and JavaScript alerts and confirms appear as native dialogs.
 * Each dialog button gets a small listener that holds the JsResult and settles it when clicked.
 */
package com.lorsalor.play.crossword;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {
  final BrowserActivity activity;

  BrowserChromeClient(BrowserActivity activity) {
    this.activity = activity;
  }

  /**
   * Runs when the page's script closes its window; the activity then navigates back or finishes.
   */
  public final void onCloseWindow(WebView window) {
    activity.goBackOrFinish();
  }


  /**
   * Returning true tells the WebView the alert is handled here. The page waits until OK confirms
   * the result or the back key cancels it.
   */
  public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
    new AlertDialog.Builder(view.getContext()).setMessage(message).setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result)).setCancelable(true)
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          public void onCancel(DialogInterface dialog) {
            result.cancel();
          }
        }).create().show();
    return true;
  }

  public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
    builder.setMessage(message);
    builder.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result));
    builder.setNeutralButton(android.R.string.cancel, new JsConfirmCancelListener(this, result));
    // The dialog is not cancelable, so the back key cannot dismiss it. The page's confirm() call
    // therefore ends only through OK, which confirms, or Cancel, which cancels.
    builder.setCancelable(false);
    builder.create();
    builder.show();
    return true;
  }

  /**
   * Left to the default handling; no prompt dialog is built here.
   */
  public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    return super.onJsPrompt(view, url, message, defaultValue, result);
  }

  /**
   * Values 0 through 99 count as still loading; 100, or anything outside that range, restores the
   * button image. For example, 42 shows progress and 100 shows the image.
   */
  public final void onProgressChanged(WebView view, int progress) {
    if (progress >= 0 && progress < 100) {
      activity.refreshButton.showProgress();
    } else {
      activity.refreshButton.showImage();
    }
  }

  public final void onReceivedIcon(WebView view, Bitmap icon) {
    super.onReceivedIcon(view, icon);
  }

  public final void onReceivedTitle(WebView view, String title) {
    activity.titleView.setText(title);
  }
}
