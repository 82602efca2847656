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
			String path2 = null;
			File path = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			path2 = (new StringBuilder()).append(path.getAbsolutePath())
					.append("/gdtmdownload/").append(pkgname).append("/").toString();
			File path3 = new File(path2);
			if (path3.exists()) {
				File pkgDir = path3;
				File file = null;
				String filename = null;
				if (version != null && !"".equals(version))
					path2 = (new StringBuilder(String.valueOf(path2))).append(version)
							.append("/").toString();
				filename = ApkUtil.getApkFileName(pkgname);
				path3 = new File(path2);
				// fall back to the package folder when there is no version folder
				if (!path3.exists())
					path3 = pkgDir;
				file = new File((new StringBuilder(String.valueOf(path3.getAbsolutePath())))
						.append("/").append(filename).toString());
				if (file.exists() && isInside(new File(path, "gdtmdownload"), file)) {
					String pkg = file.getAbsolutePath();
					PackageInfo info = context.getPackageManager().getPackageArchiveInfo(pkg,
							PackageManager.GET_ACTIVITIES);
					if (forceInstall)
						ApkUtil.installApk(pkg, context);
					else if (info.packageName.equals(pkgname))
						if (version == null || version.equals("")
								|| ("" + info.versionCode).equals(version))
							ApkUtil.installApk(pkg, context);
						else
							view.loadUrl("javascript:GDTMOB.installstatus(false);");
					else if (info != null)
						view.loadUrl("javascript:GDTMOB.installstatus(false);");
				}
			}
		}
		catch (Exception e) {
			view.loadUrl("javascript:GDTMOB.installstatus(false);");
		}
	}
}
