/*
 * Handles the Cancel button of a JavaScript confirm dialog by cancelling the stored JsResult, so
 * the page's confirm() call returns false.
 */
package com.lorsalor.play.crossword;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements DialogInterface.OnClickListener {
  final BrowserChromeClient chromeClient;
  private final JsResult result;

  JsConfirmCancelListener(BrowserChromeClient chromeClient, JsResult result) {
    this.chromeClient = chromeClient;
    this.result = result;
  }

  public final void onClick(DialogInterface dialog, int which) {
    result.cancel();
  }
}
