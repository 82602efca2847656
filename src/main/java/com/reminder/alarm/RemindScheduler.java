/*
 * Keeps the fixed list of daily reminder times and arms or disarms one wakeup alarm per time
 * through AlarmManager. Each alarm is a broadcast PendingIntent whose request code is the time's
 * id, so schedule and cancelAll rebuild the same intent to replace or cancel it. AlarmManager.set
 * fires once, so a reminder only recurs if schedule is called again for the next day.
 */
package com.reminder.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Daily reminders: one alarm per time, each broadcast to RemindReceiver with its "remind_id".
 */
public final class RemindScheduler {

	/**
	 * Ids 1 and 2 at 08:30:00 and 19:30:00; ids must be distinct because they double as
	 * PendingIntent request codes and extras.
	 */
	static final List<RemindTime> TIMES = Arrays.asList(new RemindTime(1, 8, 30, 0),
			new RemindTime(2, 19, 30, 0));

	public static List<RemindTime> getTimes() {
		return TIMES;
	}

	public static RemindTime getTime(int id) {
		for (RemindTime t : TIMES) {
			if (t.id == id) {
				return t;
			}
		}
		// An id not in TIMES gives null.
		return null;
	}

	/**
	 * The first moment after now at the time's hour, minute and second.
	 */
	static long nextAlarm(RemindTime t, long now) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now);
		c.set(Calendar.HOUR_OF_DAY, t.hour);
		c.set(Calendar.MINUTE, t.minute);
		c.set(Calendar.SECOND, t.second);
		c.set(Calendar.MILLISECOND, 0);
		// Example: at 09:00 the 08:30 time has passed today, so it moves to 08:30 tomorrow;
		// exactly 08:30:00.000 also rolls over because of <=.
		if (c.getTimeInMillis() <= now) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return c.getTimeInMillis();
	}

	static PendingIntent alarmIntent(Context context, int id) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.lorsalor.play.crossword.RemindReceiver");
		intent.putExtra("remind_id", id);
		// With FLAG_UPDATE_CURRENT a matching existing PendingIntent is reused and its extras
		// replaced, so scheduling again does not stack alarms for one id.
		return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static void schedule(Context context, RemindTime t) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, nextAlarm(t, System.currentTimeMillis()),
				alarmIntent(context, t.id));
	}

	public static void scheduleAll(Context context) {
		for (RemindTime t : TIMES) {
			schedule(context, t);
		}
	}

	public static void cancelAll(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (RemindTime t : TIMES) {
			// AlarmManager.cancel matches by an equal intent and request code, which is why the
			// intent is rebuilt exactly as in schedule.
			am.cancel(alarmIntent(context, t.id));
		}
	}

}
