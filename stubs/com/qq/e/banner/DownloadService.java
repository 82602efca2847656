// Stand-in for the ad SDK's missing com.qq.e.banner.DownloadService: enqueues an advertised APK, as appwall.AdService does.
package com.qq.e.banner;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.qq.e.util.UrlUtil;

public class DownloadService extends Service {

	private DownloadReceiver receiver;
	private static int lastNotificationId;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String pkg = intent.getStringExtra("pkgname");
		String durl = intent.getStringExtra("durl");
		if (durl != null && !UrlUtil.isValidUrl(durl)) {
			Intent install = UrlUtil.getInstallIntent(durl);
			if (install != null)
				startActivity(install);
			return START_NOT_STICKY;
		}
		DownloadTask task = DownloadHandler.findByPkg(pkg);
		if (task == null)
			return START_NOT_STICKY;
		task.finished = false;
		task.failed = false;
		String file = pkg.indexOf('.') != -1 ? pkg + ".apk" : "download.apk";
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(durl != null ? durl : task.url))
				.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/gdtmdownload/" + pkg + "/" + file)
				.setTitle(pkg);
		task.taskId = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		if (receiver == null) {
			receiver = new DownloadReceiver();
			getApplicationContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
		new DownloadThread(task.dlPing).start();
		task.notificationId = ++lastNotificationId;
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null)
			getApplicationContext().unregisterReceiver(receiver);
		receiver = null;
	}
}
