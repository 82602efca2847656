/*
 * Handles the OK button of a JavaScript alert dialog by confirming the stored JsResult, which lets
 * the waiting page script continue.
 */
package com.lorsalor.play.crossword;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener {
	final BrowserChromeClient chromeClient;
	private final JsResult result;

	JsAlertOkListener(BrowserChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
