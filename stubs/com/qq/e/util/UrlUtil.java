// Stand-in for the ad SDK's missing com.qq.e.util.UrlUtil: install intent for a downloaded APK, URL check.
package com.qq.e.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.File;

public final class UrlUtil {

	public static Intent getInstallIntent(String localUri) {
		if (TextUtils.isEmpty(localUri))
			return null;
		Uri uri = localUri.startsWith("/") ? Uri.fromFile(new File(localUri)) : Uri.parse(localUri);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static boolean isValidUrl(String url) {
		return URLUtil.isNetworkUrl(url);
	}
}
