/*
 * Handles DownloadManager completion broadcasts for the ad downloads tracked by DownloadHandler.
 * On success it finds the task by the package folder in the local file path, launches the
 * installer, sends the completed-download ping, marks the task finished, stops DownloadService
 * when no task is still running and posts an install notification. On failure it finds the task by
 * download id, marks it failed so the next click restarts the service, sends the error ping and
 * posts a failure notification.
 */
package com.qq.e.banner;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.qq.e.util.SdkUtil;
import com.qq.e.util.UrlUtil;

public final class DownloadReceiver extends BroadcastReceiver {

	/**
	 * The task's notificationId is both the PendingIntent request code and the notification id, so
	 * each task has one notification that a later call replaces.
	 */
	private static void showNotification(Context context, String notifyTxt,
			String localPath, DownloadTask task) {

		Notification notification = new Notification(
				android.R.drawable.stat_sys_download_done, notifyTxt,
				System.currentTimeMillis());

		notification.flags = Notification.FLAG_HIGH_PRIORITY;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		SdkUtil.log("in notify:", localPath);

		// Tapping the notification starts DownloadService again with the local path and package
		// name as extras.
		Intent toLaunch = new Intent();

		toLaunch.putExtra("durl", localPath);
		toLaunch.putExtra("pkgname", task.pkgName);

		toLaunch.setClass(context, DownloadService.class);

		PendingIntent intentBack = PendingIntent.getService(context, task.notificationId,
				toLaunch /* Intent to be fired */, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, notifyTxt, notifyTxt,
				intentBack);

		NotificationManager noticeManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		noticeManager.notify(task.notificationId, notification);

	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		try {
			synchronized (this) {

				// A broadcast without the id extra uses 0, which matches no download, so the
				// cursor is empty and nothing happens.
				Long downloadId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, 0);

				SdkUtil.log("download_complete id",String.valueOf(downloadId));

				SdkUtil.log("packagename:", intent.getPackage());

				DownloadManager dmManager = (DownloadManager) context
						.getSystemService(Context.DOWNLOAD_SERVICE);

				DownloadManager.Query query = new DownloadManager.Query();

				query.setFilterById(downloadId);

				Cursor c = dmManager.query(query);

				if (c.moveToFirst()) {

					int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_URI);

					String downloadurl = c.getString(columnIndex);

					int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

					if (status == DownloadManager.STATUS_SUCCESSFUL) {

						String localPaths = c
								.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

						Intent toInstall = UrlUtil.getInstallIntent(localPaths);
						SdkUtil.log("local paths:", localPaths);

						/*
						 * 下载完成之后根据局部路径获取包名
						 */

						String[] urlFrags = localPaths.split("/");

						String pkgName = "";

						if (urlFrags != null && urlFrags.length >= 2) {

							pkgName = urlFrags[urlFrags.length - 2];
						}

						// A file whose folder matches no tracked package is neither installed nor
						// reported.
						DownloadTask task = DownloadHandler.findByPkg(pkgName);

						if (task != null) {

							SdkUtil.log("downloadfailursl:", downloadurl);

							if (toInstall != null) {

								context.startActivity(toInstall);
							}

							// 下载成功

							String dledPing = task.dledPing;

							if (dledPing != null) {

								if (!"".equals(dledPing)) {

									DownloadThread dlThread = new DownloadThread(dledPing);

									dlThread.start();
								}
							}

							DownloadHandler.markFinished(pkgName);

							// DownloadService is stopped only once every tracked task is finished.
							if (DownloadHandler.allFinished()) {

								SdkUtil.debug("stop service");

								context.stopService(new Intent(context,DownloadService.class));
							}

							DownloadReceiver.showNotification(context, "点击安装",localPaths, task);
						}
					} else {

						// 下载失败

						DownloadTask task = DownloadHandler.findByTaskId(downloadId);

						String dlErrPing = task.dlErrPing;

						// Marking the task failed is what makes DownloadHandler restart the
						// service on the next click for this package.
						task.failed = true;

						SdkUtil.log("error", "fail to download:" + dlErrPing);

						DownloadThread dlThread = new DownloadThread(dlErrPing);

						dlThread.start();

						DownloadReceiver.showNotification(context, "下载失败",task.url, task);
					}
				}
				c.close();
			}
		} catch (Exception e) {

		}
	}
}
