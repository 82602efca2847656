// Stand-in for the app wall's missing com.qq.e.appwall.util.DeviceInfo: the same device facts as com.qq.e.util.DeviceInfo.
package com.qq.e.appwall.util;

import android.content.Context;

public final class DeviceInfo {

	public static int apiLevel = com.qq.e.util.DeviceInfo.apiLevel;
	public static String model = com.qq.e.util.DeviceInfo.model;

	public static String uid(Context c) { return com.qq.e.util.DeviceInfo.getUid(c); }
	public static String version(Context c) { return com.qq.e.util.DeviceInfo.getMobileVersion(c); }
	public static String language() { return com.qq.e.util.DeviceInfo.getLanguage(); }
	public static String appName(Context c) { return com.qq.e.util.DeviceInfo.getAppName(c); }
	public static String deviceId(Context c) { return com.qq.e.util.DeviceInfo.getDeviceId(c); }
	public static int screenWidth(Context c) { return com.qq.e.util.DeviceInfo.getScreenWidth(c); }
	public static int screenHeight(Context c) { return com.qq.e.util.DeviceInfo.getScreenHeight(c); }
	public static float density(Context c) { return com.qq.e.util.DeviceInfo.getDensity(c); }
}
