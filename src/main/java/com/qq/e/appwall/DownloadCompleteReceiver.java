/*
 * Handles DownloadManager completion broadcasts for apk downloads queued by AdService. It maps the
 * download id to its DownloadTask and uses the reported flag so each attempt is handled once, then
 * reads the download's row. On success with a readable package, it notifies the wall page, marks
 * the task finished, opens the installer, pings, posts a tap-to-install notification and stops
 * AdService once every task is done. On failure, it notifies the page with status 3, pings the
 * error URL and posts a notification that retries the download. Exceptions are printed and
 * dropped.
 */
package com.qq.e.appwall;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.qq.e.appwall.util.ApkIntentHelper;
import com.qq.e.appwall.util.AppwallLogger;

/**
 * Receiver for handling DownloadManager Complete event
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {

    private static void showNotification(Context context, String title, String apkFile,
            DownloadTask task) {
        // Reuses the task's notification id, so this replaces any notification posted for the
        // task. Tapping it restarts AdService with apkFile as its durl.
        Notification notification = ApkUtil.buildNotification(task.notificationId, title, context, task.pkgName, apkFile);
        AppwallLogger.log("in notify:", apkFile);
        NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(task.notificationId, notification);
    }
    
    private static void reportDownloadFailure(DownloadTask task, Context context) {
        String pkg = task.pkgName;
        // Status 3 marks a failed download. WallJsBridge.reportDownloaded sends 1, and
        // PackageAddedReceiver sends 5.
        final String js = "GAppWall.appStatusNotify({'" + escapeJs(pkg) + "':" + "3" + "});";
        AppwallLogger.log("downloadFail:", js);
        WallJsBridge.runJavascript(js);
        final String url = task.dlErrPing;
    	task.failed = true;
        AppwallLogger.log("error", "fail to download:" + url);
        new DownloadPingTask(url).start();
        // Passing the click URL makes a tap restart the download instead of opening the installer,
        // provided that URL is http or https.
        showNotification(context, "下载失败", task.clickUrl, task);
    }

    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '_') {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.toString();
    }

    public final void onReceive(Context context, Intent intent) {
        try{
            // Locks on the receiver instance, so broadcasts delivered to the one instance
            // AdService shares are handled one at a time.
            synchronized (this) {
                long id = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
                AppwallLogger.log("download_complete id", String.valueOf(id));
                AppwallLogger.log("packagename:", intent.getPackage());
                
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
                
                DownloadManager manager = (DownloadManager) context.getSystemService
                                                    (Context.DOWNLOAD_SERVICE);
                Cursor cursor = manager.query(query);
                
                DownloadTask downloadTask = AppDownloadHandler.findTaskById(id);
                // AdService clears reported before each enqueue, so a repeated broadcast for the
                // same attempt returns here.
                if(downloadTask.reported){
                	cursor.close();
                	return;
                }
                downloadTask.reported = true;

                // An empty cursor leaves the task marked reported, and nothing else happens.
                if (cursor.moveToFirst()) {
                    String durl = cursor.getString(cursor.getColumnIndex(
                            DownloadManager.COLUMN_URI)); //return url 
                    if (cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_STATUS)) 
                            == DownloadManager.STATUS_SUCCESSFUL) {
                        String uriString = cursor
                                .getString(cursor
                                        .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        Intent installIntent = ApkIntentHelper.getInstallIntent(uriString);
                        String pkg = ApkIntentHelper.getArchivePackageName(context, uriString); //pkg name
                        
                        // A file whose package cannot be read counts as a failed download, even
                        // though DownloadManager reported success.
                        boolean canInstall = pkg != null;
                        // The task is found by the package inside the downloaded file first, then
                        // by the folder name in its path, and last by the download id.
                        downloadTask = AppDownloadHandler.findTaskByPkg(pkg);
                        if (downloadTask == null) {
                        	if (pkg == null || pkg.equals("")) {
                        		// fall back to the package folder in the download path
                        		pkg = ApkUtil.extractPackageName(uriString);
                        	}
                        	downloadTask = AppDownloadHandler.findTaskByPkg(pkg);
                        }
                        if (downloadTask == null) {
                            downloadTask = AppDownloadHandler.findTaskById(id);
                        }
                        
                        if (!canInstall) {
                            reportDownloadFailure(downloadTask, context);
                        } else {
                            WallJsBridge.reportDownloaded(downloadTask.pkgName);
                            AppDownloadHandler.markFinished(downloadTask.pkgName);
                            AppwallLogger.log("downloadsuccess:", durl);
                            // installApk registers the package-added receiver before it opens the
                            // installer for the downloaded file.
                            if(installIntent != null) {
                                ApkUtil.installApk(uriString, context);
                            }
                            
                            String url = downloadTask.dledPing;
                            if (url != null && !"".equals(url)) {
                                new DownloadPingTask(url).start();
                            }
                            String title = "点击安装";
                            showNotification(context, title, uriString, downloadTask);
                            
                            /*
                             * 判断是否AppDownloadHandler里有未完成下载的任务，如果都下载完了，则可以关闭AdService这个Service
                             */
                            if (AppDownloadHandler.isAllFinished()) {
                                AppwallLogger.log("stop service");
                                context.stopService(new Intent(context, AdService.class));
                            }
                        }
                    } else {
                        // A status other than success resolves the task by download id only,
                        // because there is no file to read a package from.
                        downloadTask = AppDownloadHandler.findTaskById(id);
                        reportDownloadFailure(downloadTask, context);
                    }
                }
                cursor.close();
            }
            
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    
}
