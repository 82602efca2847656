/*
 * Turns a scheduled alarm broadcast into a status-bar notification. onReceive reads the icon,
 * title and text extras from the broadcast and builds a notification whose tap opens
 * SplashActivity with a "launch_by" extra of "notify". It then posts the notification under a
 * fixed id. cancelNotifications clears every notification this app has posted.
 */
package com.calvario.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.lorsalor.play.crossword.SplashActivity;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The icon defaults to -1 when the extra is absent, and nothing checks it afterwards, so
		// the sender must always supply a real drawable id.
		int icon = intent.getIntExtra("icon", -1);
		String title = intent.getStringExtra("title");
		String desc = intent.getStringExtra("desc");
		Intent launchIntent = new Intent(context, SplashActivity.class);
		launchIntent.setAction(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		launchIntent.putExtra("launch_by", "notify");
		// Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
		// PendingIntent, whose extras are refreshed on each receive.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = null;

		int sdkVersion = Build.VERSION.SDK_INT;
		// Honeycomb and earlier use the old constructor and field assignments; later releases go
		// through Notification.Builder.
		if (sdkVersion <= Build.VERSION_CODES.HONEYCOMB) {
			notification = new Notification(icon, desc, // <-----状态栏提示语
					System.currentTimeMillis());
			notification.contentIntent = pIntent;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			notification.defaults = Notification.DEFAULT_LIGHTS;

			notification.icon = icon;
			notification.tickerText = "《填字达人》带来了一条消息";

			// The ticker that ends up shown is desc; the fixed string assigned just above is
			// replaced here.
			notification.tickerText = desc;// <---任务栏文字
			notification.setLatestEventInfo(context, title, // <---标题
					desc, pIntent);

		} else {

			Notification.Builder builder = new Notification.Builder(context);
			builder.setContentIntent(pIntent);

			builder.setAutoCancel(true);

			builder.setContentTitle(title);

			builder.setContentText(desc);

			builder.setDefaults(Notification.DEFAULT_LIGHTS);
			builder.setOnlyAlertOnce(true);
			builder.setSmallIcon(icon);
			// The large icon is decoded from the same resource id as the small icon.
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));

			builder.setTicker("《填字达人》带来了一条消息");

			builder.setTicker(desc);

			// build() exists from API 16; API 12 to 15 have getNotification().
			notification = sdkVersion >= Build.VERSION_CODES.JELLY_BEAN ? builder.build() : builder.getNotification();
		}

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed id 4145 means a new reminder replaces one that is still shown instead of
		// adding a second.
		notificationManager.notify(4145, notification);
	}

	public static void cancelNotifications(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
}
