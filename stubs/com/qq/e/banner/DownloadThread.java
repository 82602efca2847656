// Stand-in for the ad SDK's missing com.qq.e.banner.DownloadThread: a thread that sends one ping GET.
package com.qq.e.banner;

import com.qq.e.util.SdkUtil;
import com.qq.e.util.UrlUtil;

import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {

	private final String url;

	public DownloadThread(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		if (!UrlUtil.isValidUrl(url))
			return;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			SdkUtil.log("ping " + conn.getResponseCode(), url);
			conn.disconnect();
		} catch (Exception e) {
			SdkUtil.log("ping failed", url);
		}
	}
}
