/*
 * Reads and writes int and long flags in the private "settings" preferences file, each under its
 * own key and with 0 as the default when unset. Every setter writes synchronously with commit, so
 * the value is stored by the time it returns.
 */
package com.gardetec.game.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefUtils {

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	static void putInt(Context context, String key, int value) {
		// commit blocks the calling thread until the write is done, unlike apply.
		prefs(context).edit().putInt(key, value).commit();
	}

	public static int getReminderEnabled(Context context) {
		return prefs(context).getInt("reminder", 0);
	}

	public static void setReminderEnabled(Context context, int value) {
		putInt(context, "reminder", value);
	}

	public static int getDebug(Context context) {
		return prefs(context).getInt("debug", 0);
	}

	public static void setDebug(Context context, int value) {
		putInt(context, "debug", value);
	}

	public static int getLockShown(Context context) {
		return prefs(context).getInt("lock_shown", 0);
	}

	public static void setLockShown(Context context, int value) {
		putInt(context, "lock_shown", value);
	}

	public static int getRated(Context context) {
		return prefs(context).getInt("rated", 0);
	}

	public static void setRated(Context context, int value) {
		putInt(context, "rated", value);
	}

	public static long getRankTime(Context context) {
		return prefs(context).getLong("rank_time", 0);
	}

	public static void setRankTime(Context context, long value) {
		// The long value uses its own editor call, since putInt only handles ints.
		prefs(context).edit().putLong("rank_time", value).commit();
	}

}
