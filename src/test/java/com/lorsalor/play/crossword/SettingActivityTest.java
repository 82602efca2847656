/*
 * Checks SettingActivity: the reminder toggle, the rate, share and feedback intents, and the
 * hidden debug switch on the version label. setUp initialises App before building the activity, so
 * the toggle and the version label read fresh settings. The reminder test checks the saved flag
 * and the alarm manager together after each toggle. Share and feedback go through choosers, so
 * their payload intents are read from EXTRA_INTENT.
 */
package com.lorsalor.play.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gardetec.game.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	Application app;
	SettingActivity activity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		App.init(app);
		activity = Robolectric.buildActivity(SettingActivity.class,
				new Intent(app, SettingActivity.class)).setup().get();
	}

	@Test
	public void reminderToggleStartsOffThenSchedulesAndCancelsTheListedAlarms() {
		assertEquals("每天 08:30, 19:30 提醒我填字",
				((TextView) activity.findViewById(R.id.tv_desc_reminder)).getText().toString());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.tb_reminder);
		assertFalse(toggle.isChecked());
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		toggle.performClick();
		assertEquals(1, PrefUtils.getReminderEnabled(app));
		List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
		// One alarm is scheduled for each of the two times in the description.
		assertEquals(2, set.size());
		Intent fired = shadowOf(set.get(0).operation).getSavedIntent();
		// Each alarm fires RemindReceiver with a positive remind_id.
		assertEquals("com.lorsalor.play.crossword.RemindReceiver", fired.getComponent().getClassName());
		assertTrue(fired.getIntExtra("remind_id", -1) > 0);

		toggle.performClick();
		assertEquals(0, PrefUtils.getReminderEnabled(app));
		// Turning the toggle off clears the flag and cancels every listed alarm.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void rateShareAndMailOpenTheirIntents() {
		activity.findViewById(R.id.tv_store).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		// Rating opens the market page for this app's package.
		assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());

		activity.findViewById(R.id.tv_share).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getPackageName()));

		activity.findViewById(R.id.tv_mail).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:feedback@mail.example", mail.getDataString());
		assertEquals("《填字游戏》意见反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void elevenTapsOnTheVersionToggleDebug() {
		TextView version = (TextView) activity.findViewById(R.id.tv_current_version);
		// Debug is off before each of the 11 taps and on only after the eleventh.
		for (int i = 0; i < 11; i++) {
			assertFalse(App.isDebug());
			version.performClick();
		}
		assertTrue(App.isDebug());
		// In debug mode the version text ends in "_debug".
		assertTrue(version.getText().toString().endsWith("_debug"));
	}
}
