/*
 * Listens for a newly installed package and tells the wall page, through WallJsBridge, that its
 * status is now 5. It then cancels the matching DownloadTask's notification and unregisters
 * itself, so each registration made by ApkUtil.installApk handles one install. The installed
 * package name is the scheme-specific part of the package: data URI. Exceptions are swallowed.
 */
package com.qq.e.appwall;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qq.e.appwall.util.AppwallLogger;

/**
 * Receiver for detecting package installation. 
 */
public final class PackageAddedReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppwallLogger.log("receive broadcast:", intent.getAction());
        try {
            if (android.content.Intent.ACTION_PACKAGE_ADDED.equals(intent
                    .getAction())) {
                // For package:com.example.app, the scheme-specific part is com.example.app.
                String scheme = intent.getData().getSchemeSpecificPart();
                AppwallLogger.log("receive scheme:", scheme);
                final String js = "GAppWall.appStatusNotify({'" + escapeJs(scheme) + "':" + "5" + "});";
                AppwallLogger.log("downloadFail:", js);
                WallJsBridge.runJavascript(js);
                DownloadTask downloadTask = AppDownloadHandler.findTaskByPkg(scheme);
                NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(downloadTask.notificationId);
                
                // Reached only after a package-added broadcast is handled, so any other broadcast
                // leaves the receiver registered.
                context.unregisterReceiver(this);
            }
        } catch (Exception e) {
        }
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
}
