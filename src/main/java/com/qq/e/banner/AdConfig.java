/*
 * Loads the saved ad settings from the "adconfig" preferences when constructed, then starts a
 * ConfigFetcher on the config URL to refresh them in the background. The fetcher writes only to
 * preferences and never to these fields, so fetched values take effect the next time an AdConfig
 * is built.
 */
package com.qq.e.banner;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.util.SdkUtil;

/*
 * 广告配置类，联网更新各种adsdk配置参数
 */

public final class AdConfig {

	private String confUrl;
	private String jsVersion;
	private String noDetectDownload;
	private String adShowToUser;
	Context context;

	protected AdConfig(Context context) {

		SharedPreferences shared = context.getSharedPreferences("adconfig",
				Context.MODE_PRIVATE);

		this.confUrl = shared.getString("confurl",
				SdkUtil.getJsBaseUrl() + "1.1/version.js");

		this.jsVersion = shared.getString("jsver", "");

		this.noDetectDownload = shared.getString("noDetectDownload", "");

		this.adShowToUser = shared.getString("adshowtouser", "");

		String adLog = shared.getString("adlog", "");

		// "1" turns SDK debug logging on and "0" turns it off; an empty or other value leaves the
		// current debugMode unchanged.
		if (adLog.equals("1")) {

			SdkUtil.debugMode = 1;
		} else if (adLog.equals("0")) {

			SdkUtil.debugMode = 0;
		}

		this.context = context;

		ConfigFetcher confFetcher = new ConfigFetcher(this);

		confFetcher.execute(new String[] { this.confUrl });
	}

	public final String getJsVersion() {
		return this.jsVersion;
	}

	/**
	 * These are the only keys ConfigFetcher copies from the fetched "banner" JSON object into
	 * preferences.
	 */
	static final String[] configKeys = { "confurl", "jsver", "detectDownload",
			"adshowtouser", "adlog" };

	public final String getAdShowToUser() {

		return this.adShowToUser;
	}
}
