/*
 * Loads cached app-wall settings from the private adconfig preferences; every setting except the
 * config URL defaults to an empty string. It then starts a ConfigFetchTask at once, which
 * downloads the remote config and writes its values back to the same preferences. The fields are
 * read only in the constructor, so fetched values reach them only when a later instance is built.
 */
package com.qq.e.appwall;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.appwall.util.DebugLog;

public final class AppwallConfig {
	Context context;

	private String confUrl;
	private String jsVersion;
	private String noDetectDownload;
	private String matchPkg;
	private String showAdToUser;

	protected AppwallConfig(Context context) {
		SharedPreferences sp = context.getSharedPreferences("adconfig", Context.MODE_PRIVATE);
		confUrl = sp.getString("confurl", DebugLog.baseUrl() + "1.2/version.js");
		jsVersion = sp.getString("jsver", "");
		noDetectDownload = sp.getString("noDetectDownload", "");
		showAdToUser = sp.getString("adshowtouser", "");
		matchPkg = sp.getString("matchpkg", "");
		this.context = context;
		new ConfigFetchTask(this).execute(new String[] {confUrl});
	}
	
	protected final String getJsVersion() {
		return jsVersion;
	}
	
	protected final String getNoDetectDownload() {
		return noDetectDownload;
	}
	
	protected final String getShowAdToUser() {
		return showAdToUser;
	}
	
	protected final boolean isMatchPkg() {
		// Only the exact string 1 turns package matching on.
		return matchPkg != null && matchPkg.equals("1");
	}
	
	/**
	 * Keys copied from the remote JSON's appwall object into the preferences. Each one names a
	 * preference that the constructor reads.
	 */
	static final String[] CONFIG_KEYS = new String[] {
		"confurl",
		"jsver",
		"noDetectDownload",
		"adshowtouser",
		"matchpkg"
	};
}
