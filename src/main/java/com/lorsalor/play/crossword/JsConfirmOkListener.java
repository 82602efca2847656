/*
 * Handles the OK button of a JavaScript confirm dialog by confirming the stored JsResult, so the
 * page's confirm() call returns true.
 */
package com.lorsalor.play.crossword;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener {
  final BrowserChromeClient chromeClient;
  private final JsResult result;

  JsConfirmOkListener(BrowserChromeClient chromeClient, JsResult result) {
    this.chromeClient = chromeClient;
    this.result = result;
  }

  public final void onClick(DialogInterface dialog, int which) {
    result.confirm();
  }
}
