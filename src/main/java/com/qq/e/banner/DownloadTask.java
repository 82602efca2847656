/*
 * Holds one app download's URL, package name, three ping URLs and progress flags, all taken from
 * the query of the request URL.
 */
package com.qq.e.banner;

import android.net.Uri;

public final class DownloadTask {

	boolean finished;
	boolean failed;
	int notificationId;
	final DownloadHandler handler;
	String url;
	String pkgName;
	String dlPing;
	String dledPing;
	String dlErrPing;
	Long taskId;

	DownloadTask(DownloadHandler handler, Uri uri) {
		
		this.handler = handler;
		this.url = uri.getQueryParameter("url");
		// pkgname must be present; spaces are removed, as in DownloadHandler, so this field equals
		// the map key.
		this.pkgName = uri.getQueryParameter("pkgname").replace(" ", "");
		
		this.dlPing = uri.getQueryParameter("dlping");
		this.dledPing = uri.getQueryParameter("dledping");
		this.dlErrPing = uri.getQueryParameter("dlerrping");
	}
}
