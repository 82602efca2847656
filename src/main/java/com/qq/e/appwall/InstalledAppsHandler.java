/*
 * Answers the page's query about a comma-separated package list by calling a named script callback
 * with an array of objects. infotype picks the fields: 1 adds an installed flag, 2 adds
 * saved-archive validity and version, 3 adds the installed versionCode. When infotype is absent,
 * only the installed flag is sent. Any request carrying apps also marks the shared web view ready.
 */
package com.qq.e.appwall;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import com.qq.e.appwall.util.DebugLog;

public final class InstalledAppsHandler implements UrlActionHandler {
	/*
	 * pkgname installed downloadfilever download
	 */
	private PackageManager packageManager;

	public InstalledAppsHandler() {
	}

	private static String jsLiteral(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"')
				sb.append('\\').append(c);
			else if (c < 0x20 || c == '<' || c == '>' || c == '%' || c == '\u2028'
					|| c == '\u2029')
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Returns null when the lookup fails, for example for a package that is not installed; the
	 * exception is swallowed.
	 */
	private PackageInfo getPackageInfoSafe(String pkg) {
		try {
			PackageInfo pi = packageManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
			if (pi != null)
				return pi;
		} catch (Exception exception) {
		}
		return null;
	}

	@Override
	public final void handle(Uri uri, Context context, WebView view) {
		String apps = uri.getQueryParameter("apps");
		String infotype = uri.getQueryParameter("infotype");
		if (apps != null) {
			((AppwallWebView) view).ready = true;
			String pkgnames[] = apps.split(",");
			String callBack = uri.getQueryParameter("callback");
			// the callback is run as script: only a function name is taken
			if (pkgnames.length == 0 || callBack == null || !callBack.matches("[A-Za-z_$][\\w$.]*"))
				return;
			boolean installs = true;
			boolean download = false;
			boolean ver = false;
			// For example, infotype 23 leaves out the installed flag and adds the download fields
			// and ver.
			if (infotype != null) {
				if (infotype.indexOf("1") == -1)
					installs = false;
				download = infotype.indexOf("2") != -1;
				ver = infotype.indexOf("3") != -1;
			}
			StringBuffer set = new StringBuffer("([");
			PackageInfo pi;
			String pkg;
			String pkgList[];
			int count;
			int index;
			packageManager = context.getPackageManager();
			pkgList = pkgnames;
			count = pkgList.length;
			for (index = 0; index < count; index++) {
				pkg = pkgList[index];
				set.append((new StringBuilder("{'pkgname':'")).append(jsLiteral(pkg)).append("'")
						.toString());
				pi = getPackageInfoSafe(pkg);
				if (installs) {
					if (pi != null)
						set.append(",'installed':true");
					else
						set.append(",'installed':false");
				}
				if (download) {
					if (ApkUtil.isArchiveValid(pkg, packageManager))
						set.append(",'download':true");
					else
						set.append(",'download':false");
					set.append((new StringBuilder(",'downloadfilever':"))
							.append(ApkUtil.getArchiveVersion(pkg, packageManager)).toString());
				}
				if (ver && pi != null)
					set.append((new StringBuilder(",'ver':'")).append(pi.versionCode).append(
							"'").toString());
				set.append("},");
			}

			// split always returns at least one element, so there is a trailing comma to drop. The
			// result, e.g. ([{'pkgname':'a','installed':true}]), is the argument list that follows
			// the callback name.
			String info = set.substring(0, set.length() - 1) + "])";
			DebugLog.log("appsinfoobj", info);
			view.loadUrl((new StringBuilder("javascript:")).append(callBack).append(info)
					.toString());
		}
	}
}
