/*
 * Opens the app wall, setting up its bridge only on the first call in the process, and turns a
 * string setting into the wall interval with a default and a lower bound.
 */
package com.lorsalor.game.banner;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Random;

public final class AdWallHelper {

	private static int adWallShown = 0;

	private static Random random = null;

	public final static void showAdWall(Activity activity) {
		// The static counter makes init run once per process, while openAppwall runs on every
		// call.
		if (adWallShown == 0) {
			++adWallShown;
			com.qq.e.appwall.WallJsBridge.init(activity, "YOUR_APPWALL_APP_ID");
		}
		com.qq.e.appwall.WallJsBridge.openAppwall(); // 显示广告墙
	}

	public final static int getAdWallInterval(Activity activity) {
		String v = com.umeng.a.a.a(activity, "ad_wall_interval");
		// Default is 72 when the setting is empty or not an integer, and values at or below zero
		// become 1, so "abc" gives 72 and "-5" gives 1.
		int interval = 72;
		if (!TextUtils.isEmpty(v)) {
			try {
				interval = Integer.parseInt(v);
			} catch (NumberFormatException ignore) {
			}
		}
		if (interval <= 0) {
			interval = 1;
		}
		return interval;
	}

}
