package com.lorsalor.play.crossword;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * OK on a JavaScript alert confirms the result so the page script continues.
 */
final class JsAlertOkListener implements DialogInterface.OnClickListener {
	final BrowserChromeClient chromeClient;
	private final JsResult result;

	JsAlertOkListener(BrowserChromeClient chromeclient, JsResult jsresult) {
		chromeClient = chromeclient;
		result = jsresult;
	}

	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
