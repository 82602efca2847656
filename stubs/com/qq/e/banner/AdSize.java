// Stand-in for the ad SDK's missing com.qq.e.banner.AdSize: the standard banner, 320x50 dp.
package com.qq.e.banner;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	public String getType() {
		return "banner";
	}

	public int getWidth() {
		return 320;
	}

	public int getHeight() {
		return 50;
	}
}
