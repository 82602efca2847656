package com.lorsalor.play.crossword;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Cancel on a JavaScript confirm calls cancel(), so the page's confirm() returns false.
 */
final class JsConfirmCancelListener implements android.content.DialogInterface.OnClickListener {
  final BrowserChromeClient chromeClient;
  private final JsResult result;

  JsConfirmCancelListener(BrowserChromeClient browserchromeclient1, JsResult jsresult) {
    chromeClient = browserchromeclient1;
    result = jsresult;
  }

  public final void onClick(DialogInterface dialoginterface, int i) {
    result.cancel();
  }
}
