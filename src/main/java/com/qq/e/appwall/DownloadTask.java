/*
 * Holds one download's state. The click URL, the package name with spaces removed and three ping
 * URLs come from the request's query. AppDownloadHandler reads finished and failed to decide
 * whether to restart.
 */
package com.qq.e.appwall;

import android.net.Uri;

/**
 * 保存下载任务对象
 * 
 */
public final class DownloadTask {

	String clickUrl;
	String dledPing;
	String dlErrPing;
	String dlPing;
	String pkgName;
	boolean finished;
	boolean failed;
	boolean reported;
	Long taskId;
	int notificationId;
	final AppDownloadHandler owner;

	DownloadTask(AppDownloadHandler handler, Uri uri) {
		owner = handler;
		clickUrl = uri.getQueryParameter("url");
		pkgName = uri.getQueryParameter("pkgname").replace(" ", "");
		dlPing = uri.getQueryParameter("dlping");
		dledPing = uri.getQueryParameter("dledping");
		dlErrPing = uri.getQueryParameter("dlerrping");
	}
}
