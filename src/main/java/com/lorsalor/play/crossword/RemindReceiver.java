/*
 * Runs when a reminder alarm arrives: it reschedules the alarm for the received id. If the app is
 * not in front, it reloads app data and posts a notification that opens a crossword topic.
 * notifyNextRemind picks that topic in order: the queue's next item (when MailUtils.isRestricted
 * reports false, or in debug mode), then the last topic played or the one after it, then the first
 * stored entry. It shows the notification only when one of these yielded a non-negative index.
 */
package com.lorsalor.play.crossword;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.reminder.alarm.NotificationHelper;
import com.reminder.alarm.RemindScheduler;
import com.gardetec.game.data.RemindQueue;
import com.gardetec.game.data.ReminderStore;
import com.gardetec.game.util.MailUtils;

import java.util.List;

public class RemindReceiver extends BroadcastReceiver {

	/**
	 * Launcher-style intent opening MainActivity in a fresh task with extras naming the crossword
	 * screen and topic; FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code
	 * 0, so the notification carries only the latest topic.
	 */
	static PendingIntent createPendingIntent(Context context, int topicId) {

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(context, MainActivity.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);

		intent.putExtra("activity", "crossword");
		intent.putExtra("topic_id", topicId);

		return PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT, null);

	}

	void notifyNextRemind(Context context) {

		int due = -1;
		String content = null;
		int topicId = -1;

		ReminderStore store = App.getManager().getReminderStore();
		RemindQueue queue = App.getManager().getRemindQueue();

		if (!MailUtils.isRestricted(context)) {
			RemindQueue.RemindItem item = queue.next(store);
			if (item != null) {
				topicId = item.getId();
				due = store.size();
				content = item.getContent();
			}
		}

		if (App.isDebug()) {
			RemindQueue.RemindItem item = queue.next(store);
			if (item != null) {
				topicId = item.getId();
				due = store.size();
				content = item.getContent();
			}
		}

		// Fall back to the last topic in use
		if (due < 0 && !store.allPassed(100)) {

			int lastTopicId = App.getManager().getHistory().getLastTopicId();

			ReminderStore.ReminderEntry entry = store.getEntry(lastTopicId);
			if (entry != null) {

				// An entry in state 2 sends the reminder to the entry after the last topic rather
				// than to the last topic itself.
				if (entry.getState() == 2) {

					ReminderStore.ReminderEntry nextEntry = store.getNext(lastTopicId);
					topicId = nextEntry.getTopicId();
					due = store.indexOf(nextEntry.getTopicId());
					content = nextEntry.getTitle();

				} else {

					topicId = lastTopicId;
					due = store.indexOf(topicId);
					content = entry.getTitle();

				}

			}

		}

		// Fall back to the first entry
		if (due < 0 && store.size() > 0) {

			ReminderStore.ReminderEntry entry = store.get(0);

			topicId = entry.getTopicId();
			due = store.indexOf(entry.getTopicId());
			content = entry.getTitle();

		}

		if (due >= 0) {

			// The index is zero-based, so the title shows it plus one. Example: index 0 appears as
			// 1.
			due++;
			String title = context.getString(R.string.remind_title_fmt,
					context.getString(R.string.app_name), due);

			NotificationHelper.show(context, title, content,
					createPendingIntent(context, topicId));

		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		int id = intent.getIntExtra("remind_id", -1);

		// Only positive ids are rescheduled; a missing extra reads as -1.
		if (id > 0) {

			RemindScheduler.schedule(context, RemindScheduler.getTime(id));

		}

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is checked; a base activity from this package means the app is in
		// front, and then no notification is posted.
		List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);

		// Only notify when the app is not in the foreground
		if (taskInfos.isEmpty()
				|| !taskInfos.get(0).baseActivity.getPackageName()
						.equalsIgnoreCase(context.getPackageName())) {

			App.getManager().load();

			notifyNextRemind(context);

		}

		Log.w("", id + " is alarm...");

	}

}
