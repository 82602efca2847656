package com.calvario.ads;

import android.app.Activity;
import android.content.Context;

import com.lorsalor.game.banner.AdWallHelper;

/**
 * Ad settings from the online parameters.
 */
public class AdSettings {

	/** Seconds between two ads. */
	public static int getInterval(Activity activity) {
		return AdWallHelper.getAdWallInterval(activity);
	}

	/** Ads are off when ad_channel_v1 is "disable". */
	public static boolean isEnabled(Context context) {
		return !"disable".equalsIgnoreCase(com.umeng.a.a.a(context, "ad_channel_v1"));
	}
}
