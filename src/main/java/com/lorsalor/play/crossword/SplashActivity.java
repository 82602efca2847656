/*
 * Splash screen that shows its layout and, two seconds later, hands off to a LaunchTask.
 * initialize performs start-up work. It copies two Weibo SDK values into ShareWechatMoments and
 * clears any shown reminder notification. It schedules three reminder alarms for AlarmReceiver on
 * days 2, 4 and 6 with shuffled texts, then loads level data and progress. When answer.json is
 * absent it restores a pending puzzle and saved progress.
 */
package com.lorsalor.play.crossword;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.calvario.alarm.AlarmReceiver;
import com.calvario.base.BaseActivity;
import com.calvario.board.CellText;
import com.calvario.data.ProgressManager;
import com.calvario.progress.ProgressStore;
import com.calvario.data.LevelRepository;
import com.calvario.settings.UserSettings;
import com.calvario.wechat.ShareWechatMoments;
import com.calvario.view.dialog.common.listener.DialogConfirmListener;
import com.sina.weibo.sdk.api.a.g;
import com.sina.weibo.sdk.api.a.p;
import com.tencent.mm.sdk.openapi.n;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class SplashActivity extends BaseActivity {
	final void initialize() {
		// sina weibo
		final g weiboApi = p.a(this, "YOUR_WEIBO_APP_KEY");
		ShareWechatMoments.accessToken = weiboApi.a();
		ShareWechatMoments.expireTime = weiboApi.c();

		// wechat
		n.a(this).a("YOUR_WECHAT_APP_ID");
		CellText.init();

		// cancel notifications if any
		AlarmReceiver.cancelNotifications(this);

		// Parallel arrays. reminderDays is indexed by loop position; the Uri, icon, title, text
		// and hour arrays are indexed by the shuffled action.
		final int[] reminderDays = new int[] { 2, 4, 6 };
		final Uri[] reminderUri = new Uri[] { Uri.parse("alaram://1"), Uri.parse("alaram://2"), Uri.parse("alaram://3") };
		final int[] icons = new int[] { R.drawable.ic_launcher_0, R.drawable.ic_launcher_1, R.drawable.ic_launcher_2 };
		final String[] titles = new String[] { "填字达人", "填字达人", "填字达人" };
		final String[] descs = new String[] { "下午茶时间，玩盘填字游戏放松下心情。", "晚饭后，来局填字游戏吧~~~", "夜深了，玩盘填字游戏有助睡眠哦~" };
		// Millisecond offsets from midnight for 16:30, 19:30 and 22:30; for example, 16 ×
		// 3,600,000 + 30 × 60,000 = 59,400,000.
		final long[] hours = new long[] { 1000 * 3600 * 16 + 1000 * 60 * 30, 1000 * 3600 * 19 + 1000 * 60 * 30, 1000 * 3600 * 22 + 1000 * 60 * 30 };

		final int order[] = new int[reminderDays.length];
		for (int i = 0; i < order.length; i++)
			order[i] = i;

		// randomize
		Random r = new Random(System.currentTimeMillis());
		// Swaps keep order a permutation of 0..2, so each reminder text is used once, on some day.
		for (int i = 0; i < order.length; i++) {
			int j = r.nextInt(order.length);
			int t = order[i];
			order[i] = order[j];
			order[j] = t;
		}

		long thisTime, nowTime = System.currentTimeMillis();
		Log.i("Alarm", new Date(nowTime).toString());
		// Rounds down to local midnight (raw zone offset, DST ignored).
		nowTime += TimeZone.getDefault().getRawOffset();
		// Example at UTC+8, where the offset is 28,800,000. At 02:00 local time, adding the offset
		// gives a value whose UTC reading is 02:00. The modulo strips those two hours, and
		// subtracting the offset leaves local midnight as epoch milliseconds.
		nowTime -= nowTime % (1000 * 3600 * 24);
		nowTime -= TimeZone.getDefault().getRawOffset();
		Log.i("Alarm", new Date(nowTime).toString());

		for (int index = 0; index < order.length; index++) {
			int action = order[index];

			Uri data = reminderUri[action];
			int icon = icons[action];
			String title = titles[action];
			String desc = descs[action];

			Intent intent = new Intent(this, AlarmReceiver.class);
			intent.setAction("com.calvario.alarm");
			intent.setData(data);
			intent.putExtra("icon", icon);
			intent.putExtra("title", title);
			intent.putExtra("desc", desc);

			// If order is {2,0,1}, the alarms land at day 2 22:30, day 4 16:30 and day 6 19:30.
			// The day product is int arithmetic; 6 × 86,400,000 stays below the int limit.
			thisTime = nowTime + reminderDays[index] * 1000 * 3600 * 24 + hours[action];

			AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
			// The three intents differ only in their data Uri, which intent matching compares, so
			// request code 0 still yields three separate PendingIntents. cancel then drops the
			// earlier alarm for that same Uri, so each launch reschedules rather than duplicates.
			PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
			alarmManager.cancel(sender);
			// An RTC alarm does not wake the device; if the device is asleep, it fires once the
			// device next wakes.
			alarmManager.set(AlarmManager.RTC, thisTime, sender);

			Log.i("Alarm", new Date(thisTime).toString());
		}

		com.umeng.a.g.c(this);

		net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray('国');

		LevelRepository.init(this);
		LevelRepository.load(this);

		// The singleton is created only if absent, so an existing instance and its state survive a
		// repeat call.
		if (ProgressManager.instance == null)
			ProgressManager.instance = new ProgressManager();
		ProgressStore.init(this);

		File file = new File(getFilesDir(), "answer.json");
		// The absence of answer.json in the files directory is the only first-launch test.
		boolean firstLaunch = !file.exists();

		if (firstLaunch) {
			// restore pending puzzle
			UserSettings settings = UserSettings.get(this);
			// A stored puzzle above 0 is offset by 100000 and saved as the last level id, so 7
			// becomes 100007; the default of -1 skips this.
			int pendingPuzzle = (int) getSharedPreferences("com.lorsalor.play.crossword", Context.MODE_APPEND).getLong("puzzle", -1);
			if (pendingPuzzle > 0)
				settings.save(1, settings.lastLevelId = (pendingPuzzle + 100000));

			List restoreList = new DialogConfirmListener(this).loadList();
			// A restore failure is only printed, and launch continues.
			try {
				ProgressManager.restore(this, restoreList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Back is ignored while the splash is shown.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// The Handler is created on the main thread, so LaunchTask runs there after 2000 ms.
		new Handler().postDelayed(new LaunchTask(this, this), 2000);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}
}
