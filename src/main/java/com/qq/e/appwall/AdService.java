/*
 * A service started with a package name and a URL. For a local apk path it opens the installer;
 * for an HTTP(S) URL it queues a download of the package's apk through the system DownloadManager.
 * In the download case it looks up the package's DownloadTask in AppDownloadHandler, resets the
 * task's state flags and stores the DownloadManager id on it. It also registers one
 * DownloadCompleteReceiver that later starts share, and onDestroy unregisters that receiver.
 * Starts whose package has no task return early, and any exception during a start is swallowed.
 */
package com.qq.e.appwall;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

import com.qq.e.appwall.util.ApkIntentHelper;
import com.qq.e.appwall.util.AppwallLogger;

/**
 * Service for downloading apk file from wall
 */
public class AdService extends Service {

    /**
     * Registered lazily on the first queued download and kept for the service's lifetime. Null
     * means there is nothing to unregister.
     */
    private DownloadCompleteReceiver downloadReceiver;

    public void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            if (downloadReceiver != null) {
                // Uses the application context, because that is the context the receiver was
                // registered on.
                getApplicationContext().unregisterReceiver(downloadReceiver);
            }
            downloadReceiver = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("deprecation")
    public void onStart(Intent intent, int startId) {
        try {
            AppwallLogger.log("start service", "a new service:" + startId);
            // Either extra may be absent. A null durl falls back to the task's click URL below.
            String pkg = intent.getStringExtra("pkgname"); //pkg name
            String durl = intent.getStringExtra("durl"); //download url

            // ApkUtil's notifications pass their file as durl. Tapping a success notification
            // therefore lands here and reopens the installer, while a failure notification carries
            // the click URL and restarts the download.
            if (durl != null && !durl.startsWith("http://") && !durl.startsWith("https://")) {
                // local apk file: open the installer
                Intent apkInstallIntent = ApkIntentHelper.getInstallIntent(durl);
                getApplicationContext().startActivity(apkInstallIntent);
                return;
            }
            
            DownloadTask downloadTask = AppDownloadHandler.findTaskByPkg(pkg);
            if(downloadTask != null) {
            	if (durl == null) {
            		durl = downloadTask.clickUrl;
            	}
            	// Clears the previous attempt's outcome, so DownloadCompleteReceiver handles the
            	// broadcast for this download.
            	downloadTask.finished = false;
            	downloadTask.failed = false;
            	downloadTask.reported = false;
            	AppwallLogger.log("durl:", durl); //download url
            } else {
            	return;
            }

            String title = ApkUtil.getApkFileName(pkg);
            AppwallLogger.log("title", title);
            
            String dp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            AppwallLogger.log("dp:", dp);
            // Builds Downloads/gdtmdownload/<pkg> one level at a time, because mkdir creates only
            // the last directory and needs its parent to exist.
            dp = dp + "/gdtmdownload";
            File directory = new File(dp);
            if (!directory.exists()) {
                directory.mkdir();
            }

            dp = dp + "/" + pkg;
            directory = new File(dp);

            if (!directory.exists()) {
                directory.mkdir();
            }
            DownloadManager downloadManager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            // The destination matches ApkUtil.getDownloadPath, so the later archive checks find
            // this file.
            DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(durl))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                    .setAllowedOverRoaming(true)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/gdtmdownload/" + pkg + "/" + title)
                    .setTitle(pkg);
            
            long downloadId = downloadManager.enqueue(downloadRequest);
            // Stored so the completion broadcast can be mapped back to this task by findTaskById.
            downloadTask.taskId = downloadId;

            synchronized (this) { //use sync mode to avoid concurrency issue
                if (downloadReceiver == null) {
                    downloadReceiver = new DownloadCompleteReceiver();
                    IntentFilter intentFilter = new IntentFilter(
                            DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                    getApplicationContext().registerReceiver(downloadReceiver,
                            intentFilter);
                }
            }
            
            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            int notifyId = downloadTask.notificationId;
            new DownloadPingTask(downloadTask.dlPing).start();
            // Cancels the previous attempt's notification and reserves a fresh id for the one
            // posted on completion.
            notificationManager.cancel(notifyId);
            downloadTask.notificationId = ApkUtil.nextNotificationId();
        } catch (Exception e) {

        }

    }

}
