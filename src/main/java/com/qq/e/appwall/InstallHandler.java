/*
 * Installs a saved archive for the package named in the request. It looks under
 * gdtmdownload/<pkg>/ in the public downloads folder, preferring a version subfolder when one
 * exists. The file must resolve inside gdtmdownload. It is installed when forced, or when the
 * archive's package and version match; otherwise the page is told the install failed.
 */
package com.qq.e.appwall;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.qq.e.appwall.util.DebugLog;

import java.io.File;
import java.io.IOException;

/**
 * 安装apk
 * 
 */
public final class InstallHandler implements UrlActionHandler {

	private boolean forceInstall;

	protected InstallHandler(boolean forceInstall) {
		this.forceInstall = forceInstall;
	}

	/**
	 * Canonical paths resolve .. segments and links. The trailing separator stops a sibling such
	 * as gdtmdownload2 from passing as inside the base.
	 */
	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}

	@Override
	public final void handle(Uri uri, Context context, WebView view) {
		try {
			String pkgname = uri.getQueryParameter("pkgname");
			String version = uri.getQueryParameter("version");
			DebugLog.log("pkg:", pkgname);
			if (pkgname == null)
				return;
			if ("".equals(pkgname))
				return;
			String dirPath = null;
			File downloadsDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			dirPath = (new StringBuilder()).append(downloadsDir.getAbsolutePath())
					.append("/gdtmdownload/").append(pkgname).append("/").toString();
			File dir = new File(dirPath);
			if (dir.exists()) {
				File pkgDir = dir;
				File file = null;
				String filename = null;
				// With version 3 the path becomes .../gdtmdownload/pkg/3/, used only if that
				// folder exists.
				if (version != null && !"".equals(version))
					dirPath = (new StringBuilder(String.valueOf(dirPath))).append(version)
							.append("/").toString();
				filename = ApkUtil.getApkFileName(pkgname);
				dir = new File(dirPath);
				// fall back to the package folder when there is no version folder
				if (!dir.exists())
					dir = pkgDir;
				file = new File((new StringBuilder(String.valueOf(dir.getAbsolutePath())))
						.append("/").append(filename).toString());
				if (file.exists() && isInside(new File(downloadsDir, "gdtmdownload"), file)) {
					String apkPath = file.getAbsolutePath();
					PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath,
							PackageManager.GET_ACTIVITIES);
					// forceInstall skips both checks. Otherwise the version must be empty or equal
					// the archive's versionCode as text, e.g. "12".
					if (forceInstall)
						ApkUtil.installApk(apkPath, context);
					else if (info.packageName.equals(pkgname))
						if (version == null || version.equals("")
								|| ("" + info.versionCode).equals(version))
							ApkUtil.installApk(apkPath, context);
						else
							view.loadUrl("javascript:GDTMOB.installstatus(false);");
					else if (info != null)
						view.loadUrl("javascript:GDTMOB.installstatus(false);");
				}
			}
		}
		catch (Exception e) {
			// Any exception along the way reports failure to the page.
			view.loadUrl("javascript:GDTMOB.installstatus(false);");
		}
	}
}
