/*
 * Robolectric tests of the splash screen's start-up work. From the launcher intent it must wait
 * two seconds, then start MainActivity and finish, after scheduling three alarms and writing
 * answer.json. initialize() must turn an old stored puzzle number into a last level id. The alarms
 * must land on local days 2, 4 and 6, counted from today's local midnight.
 */
package com.lorsalor.play.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calvario.settings.UserSettings;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launcherSplashOpensTheHomeAfterTwoSecondsAndFinishes() {
		assertTrue(app instanceof CrosswordApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Idling 1900 ms and then 200 more brackets the two-second delay: nothing may start before
		// it, and MainActivity must be started after it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals(3, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
		assertTrue(new File(app.getFilesDir(), "answer.json").exists());
	}

	@Test
	public void firstLaunchTakesTheOldVersionsPuzzleAsLastLevel() {
		// The stored 3 under "puzzle" in the preferences named after the package is expected back
		// as level 100003, that is, 100000 plus the stored number.
		app.getSharedPreferences("com.lorsalor.play.crossword", Context.MODE_PRIVATE).edit().putLong("puzzle", 3).commit();
		Robolectric.buildActivity(SplashActivity.class).setup().get().initialize();
		assertEquals(100003, UserSettings.get(app).lastLevelId);
	}

	/** In a zone whose date differs from UTC's right now, the reminders still fall on local days 2, 4 and 6. */
	@Test
	public void remindersFallOnLocalDaysTwoFourSix() {
		TimeZone zone = TimeZone.getDefault();
		int hour = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
		// Picks a zone whose local date differs from UTC's now. At 15:00 UTC it sets GMT+9, so
		// local time is 00:00 the next day. At 05:00 UTC it sets GMT-6, so local time is 23:00 the
		// day before.
		TimeZone.setDefault(TimeZone.getTimeZone(hour >= 12 ? "GMT+" + (24 - hour) : "GMT-" + (hour + 1)));
		try {
			Robolectric.buildActivity(SplashActivity.class).setup().get().initialize();
			Calendar midnight = Calendar.getInstance();
			midnight.set(midnight.get(Calendar.YEAR), midnight.get(Calendar.MONTH), midnight.get(Calendar.DATE), 0, 0, 0);
			int days = 0;
			for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
				// Division truncates to whole days, so each alarm sets the bit for its day offset
				// from local midnight; an alarm 2 days and 20 hours later sets bit 2.
				days |= 1 << (int) ((alarm.getTriggerAtMs() - midnight.getTimeInMillis()) / 86400000L);
			}
			assertEquals((1 << 2) | (1 << 4) | (1 << 6), days);
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
