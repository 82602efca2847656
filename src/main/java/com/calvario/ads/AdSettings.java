package com.calvario.ads;

import android.content.Context;

/**
 * Ad settings from the online parameters.
 */
public class AdSettings {

	/** Seconds between two ads: ad_wall_interval, 72 when empty or no number, at least 1. */
	public static int getInterval(Context context) {
		int interval = 72;
		try {
			interval = Integer.parseInt(com.umeng.a.a.a(context, "ad_wall_interval"));
		} catch (NumberFormatException ignore) {
		}
		return interval <= 0 ? 1 : interval;
	}

	/** Ads are off when ad_channel_v1 is "disable". */
	public static boolean isEnabled(Context context) {
		return !"disable".equalsIgnoreCase(com.umeng.a.a.a(context, "ad_channel_v1"));
	}
}
