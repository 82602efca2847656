/*
 * Reminder 2 is due at 19:30. One second before that, nextAlarm must return the same day's 19:30.
 * Thirty seconds after it, nextAlarm must return 19:30 the next day, here across the end of March.
 */
package com.reminder.alarm;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class RemindSchedulerTest {

	@Test
	public void nextAlarmIsTodayBeforeTheTimeAndTomorrowAfterIt() {
		RemindTime t = RemindScheduler.getTime(2);
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.MARCH, 31, 19, 29, 59);
		c.set(Calendar.MILLISECOND, 0);
		assertEquals(c.getTimeInMillis() + 1000, RemindScheduler.nextAlarm(t, c.getTimeInMillis()));
		c.set(Calendar.SECOND, 30);
		c.set(Calendar.MINUTE, 30);
		Calendar next = Calendar.getInstance();
		next.set(2024, Calendar.APRIL, 1, 19, 30, 0);
		next.set(Calendar.MILLISECOND, 0);
		assertEquals(next.getTimeInMillis(), RemindScheduler.nextAlarm(t, c.getTimeInMillis()));
	}
}
