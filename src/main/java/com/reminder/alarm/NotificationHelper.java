/*
 * Posts and removes a single reminder notification under the fixed id 1001, so each new show
 * replaces the one before and cancel clears it.
 */
package com.reminder.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public final class NotificationHelper {

	static final int ID = 1001;
	static final String CHANNEL = "remind";

	@SuppressWarnings("deprecation")
	public static void show(Context context, String title, String content, PendingIntent intent) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder b;
		// From Android O on, a notification must name a channel; creating a channel whose id
		// already exists does not add a second one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL,
					context.getApplicationInfo().loadLabel(context.getPackageManager()),
					NotificationManager.IMPORTANCE_DEFAULT));
			b = new Notification.Builder(context, CHANNEL);
		} else {
			b = new Notification.Builder(context);
		}
		// An icon of 0 means the app declares none, so the platform's popup reminder drawable is
		// used instead.
		int icon = context.getApplicationInfo().icon;
		b.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_popup_reminder).setContentTitle(title)
				.setContentText(content).setContentIntent(intent).setAutoCancel(true);
		nm.notify(ID, b.build());
	}

	public static void cancel(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ID);
	}

}
