/*
 * Handles app download requests from the wall page, keyed by the package name in the request. When
 * the direct flag is off, an archive that is already saved and valid goes straight to the
 * installer. A saved file the package manager cannot parse is reported to the page and deleted.
 * Otherwise a DownloadTask is recorded in a static map shared by every instance and the static
 * lookups, and a background service is started. Devices below Gingerbread instead get the click
 * URL opened in a resolved viewer activity and a download ping.
 */
package com.qq.e.appwall;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.qq.e.appwall.util.DebugLog;
import com.qq.e.appwall.util.DeviceInfo;
import com.qq.e.appwall.util.ApkIntentHelper;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 下载应用
 * 
 */
public final class AppDownloadHandler implements UrlActionHandler {

	/**
	 * Keys are package names with spaces removed, as stored by handle; values are DownloadTask
	 * objects.
	 */
	private static Map downloadTasks = Collections.synchronizedMap(new HashMap());
	/**
	 * True only when the flag passed in is exactly "1"; it skips both saved-archive checks in
	 * handle.
	 */
	private boolean directDownload;
	private Context context;

	public AppDownloadHandler(String downloadFlag) {
		if (downloadFlag != null && "1".equals(downloadFlag)) {
			this.directDownload = true;
		}

	}

	/**
	 * Walks every task and compares the numeric values of taskId, so separate Long objects with
	 * equal values still match; returns null when nothing matches.
	 */
	public static DownloadTask findTaskById(Long taskid) {
		DownloadTask task = null;
		Iterator it = downloadTasks.values().iterator();
		while (it.hasNext()) {
			DownloadTask t = (DownloadTask) it.next();
			if (t.taskId.longValue() == taskid.longValue()) {
				task = t;
				break;
			}
		}
		return task;
	}

	public static DownloadTask findTaskByPkg(String pkgname) {
		return (DownloadTask) downloadTasks.get(pkgname);
	}

	/**
	 * True when no task is unfinished, which includes an empty map.
	 */
	public static boolean isAllFinished() {
		boolean finished = true;
		Iterator it = downloadTasks.values().iterator();
		while (it.hasNext()) {
			DownloadTask t = (DownloadTask) it.next();
			if (!t.finished) {
				finished = false;
				break;
			}
		}
		return finished;
	}

	public static void markFinished(String pkgname) {
		((DownloadTask) downloadTasks.get(pkgname)).finished = true;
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
	 * Passes the package name to AdService; any exception from starting the service is swallowed.
	 */
	private void startDownloadService(String pkgname) {
		try {
			DebugLog.debug("download with sys");
			Intent intent = new Intent();
			intent.putExtra("pkgname", pkgname);
			intent.setClass(context, AdService.class);
			context.startService(intent);
		} catch (Exception e) {
		}
	}

	@Override
	public final void handle(Uri url, Context context, WebView view) {

		String clickurl = url.getQueryParameter("url");
		String pkgname = url.getQueryParameter("pkgname");
		// A missing or empty package name ends the request before the context is stored.
		if (pkgname == null || pkgname.equals(""))
			return;
		this.context = context;
		// Spaces are stripped so this key matches the pkgName that DownloadTask derives from the
		// same parameter.
		pkgname = pkgname.replace(" ", "");

		boolean downloading = false;
		if (!directDownload) {
			// A valid saved archive is reported, the package receiver is registered and the
			// installer is launched; no download follows.
			if (ApkUtil.isArchiveValid(pkgname, context.getPackageManager())) {
				WallJsBridge.reportDownloaded(pkgname);
				try {
					ApkUtil.registerPackageReceiver(context);
					ApkUtil.reportStatus("点击安装", context, pkgname, ApkUtil.getDownloadPath(pkgname));
					context.startActivity(ApkIntentHelper.getInstallIntent(ApkUtil.getDownloadPath(pkgname)));
				} catch (Exception e) {
				}
				return;
			}

			try {
				String savepath = ApkUtil.getDownloadPath(pkgname);
				File f = new File(savepath);
				// A file at the save path that cannot be read as an archive is reported to the
				// page with status 4 and deleted, so the download below starts fresh.
				if (f.exists()
						&& context.getPackageManager().getPackageArchiveInfo(savepath, PackageManager.GET_ACTIVITIES) == null) {
					// the saved file is not a readable apk: tell the page and remove it
					String pkgLiteral = jsLiteral(pkgname);
					DebugLog.log("downloadFail:", "GAppWall.appStatusNotify({'" + pkgLiteral + "':4});");
					WallJsBridge.runJavascript("GAppWall.appStatusNotify({'" + pkgLiteral + "':4});");
					f.delete();
				}
			} catch (Exception e) {
			}
		}

		DebugLog.log("click appdownload", clickurl);
		// An existing unfinished task counts as in progress. Only a failed one is restarted
		// through the service, and any other repeat click does nothing.
		DownloadTask dt = (DownloadTask) downloadTasks.get(pkgname);
		if (dt != null && !dt.finished)
			downloading = true;
		if (downloading) {
			if (((DownloadTask) downloadTasks.get(pkgname)).failed) {
				startDownloadService(pkgname);
				return;
			}
		} else {
			DebugLog.debug((new StringBuilder("download pkgname:")).append(pkgname)
					.toString());
			// Only the first request for a package creates its task; later clicks keep the first
			// request's URLs.
			if (!downloadTasks.containsKey(pkgname))
				downloadTasks.put(pkgname, new DownloadTask(this, url));
			// From API 9 on, the service does the download; the VIEW intent path below runs only
			// on older devices.
			if (DeviceInfo.apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
				startDownloadService(pkgname);
				return;
			}
			Intent intent;
			ResolveInfo ri;
			intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(clickurl));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ri = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (ri != null) {
				ActivityInfo ai = ri.activityInfo;
				if (ai != null) {
					String dlping = url.getQueryParameter("dlping");
					DownloadPingTask dpt = new DownloadPingTask(dlping);
					dpt.start();
					String className = ai.name;
					DebugLog.log("resolver:", className);
					// The intent is sent only when one default activity resolves, pinned to that
					// component; a system chooser result is skipped.
					if (className != null
							&& !className.equals("com.android.internal.app.ResolverActivity")) {
						intent.setComponent(new ComponentName(ai.packageName, ai.name));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}
			}
		}
	}
}
