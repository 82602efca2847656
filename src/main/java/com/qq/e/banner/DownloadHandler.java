/*
 * Starts app downloads requested by the banner page and tracks them per package in a static map
 * that DownloadReceiver also reads. A click for a package with no entry, or a finished one,
 * records the task and starts DownloadService, or on Android versions before 2.3 opens the URL
 * with VIEW and sends the dlping ping. A click while a task is unfinished does nothing unless that
 * task is marked failed, in which case the service is started again. DownloadReceiver later marks
 * tasks finished or failed, and this changes how the next click is handled.
 */
package com.qq.e.banner;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.qq.e.util.DeviceInfo;
import com.qq.e.util.SdkUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DownloadHandler implements UrlCommandHandler {

	private BannerController controller;

	/**
	 * The map is static, so all handler instances and DownloadReceiver share one table keyed by
	 * package name with spaces removed.
	 */
	private static Map downloads = Collections
			.synchronizedMap(new HashMap());

	protected DownloadHandler() {
	}

	/**
	 * Linear scan by download id, used for failed downloads where only the id is known; returns
	 * null if no task matches.
	 */
	protected static DownloadTask findByTaskId(Long taskId) {

		DownloadTask task = null;

		Iterator<DownloadTask> iterator = downloads.values().iterator();

		while (iterator.hasNext()) {

			DownloadTask task2 = iterator.next();

			if (task2.taskId.longValue() == taskId.longValue()) {

				task = task2;

				break;
			}
		}

		return task;
	}

	protected static DownloadTask findByPkg(String pkgName) {

		return (DownloadTask) downloads.get(pkgName);
	}

	/**
	 * Returns true when the map is empty as well as when every task is finished.
	 */
	protected static boolean allFinished() {
		boolean f = true;

		Collection<DownloadTask> taskCol = downloads.values();

		for (DownloadTask task : taskCol) {

			if (!task.finished) {

				f = false;

				break;
			}
		}

		return f;
	}

	/**
	 * Clears failed as well, so a finished task is not treated as needing a restart.
	 */
	protected static void markFinished(String pkgName) {
		DownloadTask task = (DownloadTask) downloads.get(pkgName);

		task.finished = true;
		task.failed = false;
	}

	private void startDownloadService(String pkgName) {
		try {
			Intent intent = new Intent();
			intent.putExtra("pkgname", pkgName);
			intent.setClass(this.controller.bannerView.getContext(),
					DownloadService.class);

			this.controller.bannerView.getContext().startService(intent);
		} catch (Exception ex) {

		}
	}

	@Override
	public final void handle(Uri uri, BannerController controller,
			WebView webView) {
		String url = uri.getQueryParameter("url");
		String pkgName = uri.getQueryParameter("pkgname");

		if (pkgName != null) {
			// Spaces are removed here and in DownloadTask, so the map key equals the task's
			// pkgName.
			pkgName = pkgName.replace(" ", "");

			// Stored for startDownloadService, which reaches the context through the controller's
			// view.
			this.controller = controller;

			SdkUtil.log("click appdownload", url);

			DownloadTask task = (DownloadTask) downloads.get(pkgName);

			boolean running = false;

			if (task != null) {
				if (!task.finished) {
					running = true;
				}
			}

			if (running) {
				if (((DownloadTask) downloads.get(pkgName)).failed) {

					this.startDownloadService(pkgName);
				}
			} else {

				// A finished entry is kept rather than replaced, so it keeps its earlier task
				// data.
				if (!downloads.containsKey(pkgName)) {
					downloads.put(pkgName, new DownloadTask(this, uri));
				}

				if (DeviceInfo.apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
					this.startDownloadService(pkgName);
				} else {

					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(url));
					// The dlping thread starts only if an activity can open the URL.
					if (controller.bannerView.getContext().getPackageManager()
							.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
						controller.bannerView.getContext().startActivity(
								intent);

						DownloadThread dlThread = new DownloadThread(
								uri.getQueryParameter("dlping"));
						dlThread.start();
					}
				}
			}
		}
	}
}
