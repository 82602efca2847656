package com.lorsalor.play.crossword;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download that the page starts to the system, which opens the url in a viewer of its choice.
 */
final class BrowserDownloadListener implements DownloadListener {
	final BrowserActivity activity;

	BrowserDownloadListener(BrowserActivity activity) {
		this.activity = activity;
	}

	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
