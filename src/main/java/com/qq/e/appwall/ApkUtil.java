package com.qq.e.appwall;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.qq.e.appwall.util.ApkIntentHelper;
import com.qq.e.appwall.util.AppwallLogger;

public final class ApkUtil {
    
    /**
     * Shared by all notifications. It starts at 0, so the first id is 1, and synchronized access
     * keeps ids unique across threads.
     */
    private static int notificationIdCounter = 0;
    
    protected static synchronized int nextNotificationId() {
        return ++notificationIdCounter;
    }

    @SuppressWarnings("deprecation")
    protected static Notification buildNotification(int id, String title, Context context, 
            String pkg, String apkFile) {
        Notification notification = new Notification(android.R.drawable.stat_sys_download_done, title, 
                    System.currentTimeMillis());
        // Assigning replaces any existing flags with the high-priority flag alone. Sound and
        // vibration are then added to the defaults.
        notification.flags = Notification.FLAG_HIGH_PRIORITY;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        
        AppwallLogger.log("in notify:", apkFile);
        Intent intent = new Intent();
        intent.putExtra("durl", apkFile);
        intent.putExtra("pkgname", pkg);
        intent.setClass(context, AdService.class);
        // The notification id doubles as the PendingIntent request code, so each id gets its own
        // pending intent. FLAG_UPDATE_CURRENT refreshes the extras when an id is reused.
        PendingIntent notifyIntent = PendingIntent.getService(
                context, id, intent, 
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, title, title, 
                notifyIntent);
        return notification;
    }

    protected static void reportStatus(String title, Context context, String pkg, String apkFile) {
        int id = nextNotificationId();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(id, buildNotification(id, title, context, pkg, apkFile));
    }

    protected static String getDownloadPath(String pkg) {
        String dp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        dp = dp + "/gdtmdownload/" + pkg + "/" + ApkUtil.getApkFileName(pkg);
        return dp;
    }
    
    /**
     * Returns the archive's version code as text, or null when the file is missing or
     * PackageManager cannot parse it.
     */
    protected static String getArchiveVersion(String pkg, PackageManager pm) {
        String versionCode = null;
        String downloadPath = getDownloadPath(pkg);
        PackageInfo info = pm.getPackageArchiveInfo(downloadPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            versionCode = "" + info.versionCode;
        }
        return versionCode;
    }
    
    protected static void registerPackageReceiver(Context context) {
        // Each call registers a new receiver. PackageAddedReceiver unregisters itself at the end
        // of handling an install broadcast.
        BroadcastReceiver receiver = new PackageAddedReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }
    
    protected static void installApk(String downloadPath, Context context) {
        registerPackageReceiver(context);
        Intent installIntent = ApkIntentHelper.getInstallIntent(downloadPath);
        if(installIntent != null) {
            context.startActivity(installIntent);
        }
    }

    protected static String getApkFileName(String pkg) {
        String title;
        // Any name containing a dot, such as com.example.app, becomes com.example.app.apk; a name
        // without a dot becomes download.apk.
        int idx = pkg.lastIndexOf(".");
        if (idx != -1) {
            title = pkg + ".apk";
        } else {
            title = "download.apk";
        }
        return title;
    }
    
    /**
     * Unlike getArchiveVersion, this catches exceptions from PackageManager and counts them as an
     * invalid archive.
     */
    protected static boolean isArchiveValid(String pkg, PackageManager pm) {
        boolean valid = true;
        String downloadPath = ApkUtil.getDownloadPath(pkg);
        try {
            PackageInfo info = pm.getPackageArchiveInfo(downloadPath, PackageManager.GET_ACTIVITIES);
            if (info == null) {
                valid = false;
            }
        } catch (Exception e) {
            valid = false;
        }
        return valid;
    }
    
    /**
     * Returns the next-to-last path segment. For
     * .../gdtmdownload/com.example.app/com.example.app.apk it gives com.example.app, and it
     * returns null when there are fewer than two segments.
     */
    protected static String extractPackageName(String rawUrl) {
        String[] splits = rawUrl.split("/");
        return splits != null && splits.length >= 2 ? splits[splits.length - 2] : null;
    }
    
}
