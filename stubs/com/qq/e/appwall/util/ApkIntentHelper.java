// Stand-in for the app wall's missing com.qq.e.appwall.util.ApkIntentHelper: install intent, package of an APK.
package com.qq.e.appwall.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.qq.e.util.UrlUtil;

import java.io.File;

public final class ApkIntentHelper {

	public static Intent getInstallIntent(String uriString) {
		return UrlUtil.getInstallIntent(uriString);
	}

	public static String getArchivePackageName(Context context, String uriString) {
		if (uriString == null)
			return null;
		String path = new File(uriString.startsWith("/") ? uriString : Uri.parse(uriString).getPath()).getPath();
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
		return info == null ? null : info.packageName;
	}
}
