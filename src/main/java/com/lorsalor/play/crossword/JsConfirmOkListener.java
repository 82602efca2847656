package com.lorsalor.play.crossword;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * OK on a JavaScript confirm calls confirm(), so the page's confirm() returns true.
 */
final class JsConfirmOkListener implements android.content.DialogInterface.OnClickListener {
  final BrowserChromeClient chromeClient;
  private final JsResult result;

  JsConfirmOkListener(BrowserChromeClient browserchromeclient1, JsResult jsresult) {
    chromeClient = browserchromeclient1;
    result = jsresult;
  }

  public final void onClick(DialogInterface dialoginterface, int i) {
    result.confirm();
  }
}
