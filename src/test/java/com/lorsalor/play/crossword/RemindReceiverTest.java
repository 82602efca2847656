/*
 * Fires RemindReceiver directly and checks the notification it posts, its content intent and the
 * alarm it schedules again. setUp takes the ReminderStore and RemindQueue from a freshly
 * initialised App. alarm commits the reminders through the saver before calling onReceive with
 * remind_id 1 and returns the first notification posted. The tests then compare the notified topic
 * with what the store and queue say should come next.
 */
package com.lorsalor.play.crossword;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.gardetec.game.data.RemindQueue;
import com.gardetec.game.data.ReminderStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemindReceiverTest {

	Application app;
	ReminderStore store;
	RemindQueue queue;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		App.init(app);
		store = App.getManager().getReminderStore();
		queue = App.getManager().getRemindQueue();
	}

	Notification alarm() {
		// Reminders are committed before the receiver runs, so it sees the store changes each test
		// has just made.
		App.getSaver().commitReminders(null);
		new RemindReceiver().onReceive(app, new Intent().putExtra("remind_id", 1));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications().get(0);
	}

	@Test
	public void alarmRearmsAndNotifiesTheTopicAfterTheCompletedLastOne() {
		int first = queue.next(store).getId();
		store.unlock(first);
		int second = queue.next(store).getId();
		store.unlock(second);
		store.setResult(first, 100, 2);
		App.getManager().getHistory().setLastTopicId(first);

		Notification n = alarm();

		assertEquals("填字游戏：第 2 题等你来填", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(store.getEntry(second).getTitle(), n.extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(second, open.getIntExtra("topic_id", -1));
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Rearming reuses remind_id 1 in the pending intent of the next scheduled alarm.
		assertEquals(1, shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent()
				.getIntExtra("remind_id", -1));
	}

	@Test
	public void withNothingPendingTheNextQueuedTopicIsNamed() {
		int first = queue.next(store).getId();
		store.unlock(first);
		store.setResult(first, 100, 2);
		RemindQueue.RemindItem next = queue.next(store);

		Notification n = alarm();

		assertEquals("填字游戏：第 2 题等你来填", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(next.getContent(), n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(next.getId(), shadowOf(n.contentIntent).getSavedIntent().getIntExtra("topic_id", -1));
	}
}
