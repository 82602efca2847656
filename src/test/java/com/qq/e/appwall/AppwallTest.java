package com.qq.e.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.lorsalor.game.banner.AdWallHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppwallTest {

	private Activity activity;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void openActivity() throws Exception {
		// The statics are also cleared before each test, in case an earlier test class left a web
		// view or tasks behind.
		freshWall();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The wall keeps one web view and its tasks in statics: each test starts and ends without them. */
	@After
	public void freshWall() throws Exception {
		AppwallController.webView = null;
		// The shown counter and the task map are private statics, so reflection is the only way
		// this test can reset them.
		Field shown = AdWallHelper.class.getDeclaredField("adWallShown");
		shown.setAccessible(true);
		shown.setInt(null, 0);
		Field tasks = AppDownloadHandler.class.getDeclaredField("downloadTasks");
		tasks.setAccessible(true);
		((Map) tasks.get(null)).clear();
	}

	/**
	 * openAppwall records a start intent on activity; building that intent into a real
	 * AppwallActivity sets AppwallController.webView, which route then uses.
	 */
	private AppwallActivity openWall() {
		WallJsBridge.init(activity, "wall");
		WallJsBridge.openAppwall();
		return Robolectric.buildActivity(AppwallActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	private static void route(String url) {
		WebView web = AppwallController.webView;
		// Hands url straight to the wall's WebViewClient, as a page navigation would, without
		// loading any page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	@Test
	public void adWallOpensTheWallAndClosewallClosesIt() {
		AdWallHelper.showAdWall(activity);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		AppwallActivity wall = Robolectric.buildActivity(AppwallActivity.class, intent).setup().get();
		assertTrue(shadowOf(AppwallController.webView).getLastLoadDataWithBaseURL().data.contains("'adtype':'maw'"));
		route("gdtmsg://e.qq.com/closewall");
		assertTrue(wall.isFinishing());
	}

	@Test
	public void backGoesToThePageOnceAppsinfoAnswered() {
		AppwallActivity wall = openWall();
		// The reply is a javascript: URL calling the given callback with one entry per requested
		// package; this app's own package reads as installed, the unknown one as not.
		route("gdtmsg://e.qq.com/appsinfo?apps=com.lorsalor.play.crossword,no.such.app&infotype=1&callback=cb");
		assertEquals("javascript:cb([{'pkgname':'com.lorsalor.play.crossword','installed':true},{'pkgname':'no.such.app','installed':false}])",
				shadowOf(AppwallController.webView).getLastLoadedUrl());
		// Once appsinfo has been answered, back is passed to the page through GAppWall.backNotify
		// and the activity stays open.
		wall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("javascript:GAppWall.backNotify()", shadowOf(AppwallController.webView).getLastLoadedUrl());
		assertFalse(wall.isFinishing());
	}

	private Notification completeDownload(String pkg, String archivePkg) throws Exception {
		openWall();
		// The /download route starts AdService; that recorded service intent is replayed to carry
		// the download through to completion.
		route("gdtmsg://e.qq.com/download?url=http%3A%2F%2Flocalhost%2Fa.apk&pkgname=" + pkg);
		return completeDownload(shadowOf(app).getNextStartedService(), pkg, archivePkg);
	}

	/** Puts the archive of pkg in the download folder; it reads as archivePkg, or as nothing when that is null. */
	private void archive(String pkg, String archivePkg) throws Exception {
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				"gdtmdownload/" + pkg + "/" + pkg + ".apk");
		apk.getParentFile().mkdirs();
		// An empty file is enough: the package info comes from the shadow package manager, keyed
		// by the file's path.
		new FileOutputStream(apk).close();
		if (archivePkg != null) {
			PackageInfo info = new PackageInfo();
			info.packageName = archivePkg;
			shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
		}
	}

	private Notification completeDownload(Intent service, String pkg, String archivePkg) throws Exception {
		// Starting the command must enqueue the download and create the task that findTaskByPkg
		// returns, whose notificationId later finds the notification.
		Robolectric.buildService(AdService.class, service).create().startCommand(0, 1);
		long id = AppDownloadHandler.findTaskByPkg(pkg).taskId;
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// The request is marked successful before the broadcast, and the receiver's queued work
		// then runs when the main looper idles.
		shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		archive(pkg, archivePkg);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(AppDownloadHandler.findTaskByPkg(pkg).notificationId);
	}

	@Test
	public void completedDownloadOpensTheInstallerAndNotifies() throws Exception {
		Notification notification = completeDownload("com.example.game", "com.example.game");
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("点击安装", notification.tickerText);
		assertEquals("javascript:GAppWall.appStatusNotify({'com.example.game':1});", shadowOf(AppwallController.webView).getLastLoadedUrl());
	}

	@Test
	public void downloadThatHoldsAnotherPackageIsStillInstalledAndNotified() throws Exception {
		Notification notification = completeDownload("com.example.game", "com.example.game.hd");
		// The archive holds com.example.game.hd, yet without matchpkg the installer still opens
		// and the status is reported for the requested package.
		assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
		assertEquals("点击安装", notification.tickerText);
		assertEquals("javascript:GAppWall.appStatusNotify({'com.example.game':1});", shadowOf(AppwallController.webView).getLastLoadedUrl());
	}

	@Test
	public void installWithPackageMatchingOpensOnlyTheRequestedPackage() throws Exception {
		// With matchpkg "1", installapp compares the archive's package with pkgname: a mismatch
		// opens nothing and reports false, while a match opens the installer.
		activity.getSharedPreferences("adconfig", Context.MODE_PRIVATE).edit().putString("matchpkg", "1").commit();
		openWall();
		archive("com.example.game", "com.example.other");
		route("gdtmsg://e.qq.com/installapp?pkgname=com.example.game");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("javascript:GDTMOB.installstatus(false);", shadowOf(AppwallController.webView).getLastLoadedUrl());
		archive("com.example.game", "com.example.game");
		route("gdtmsg://e.qq.com/installapp?pkgname=com.example.game");
		assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
	}

	@Test
	public void unreadableDownloadIsReportedAsFailedAndItsRetryAsDone() throws Exception {
		Notification notification = completeDownload("com.example.broken", null);
		// An archive with no readable package counts as a failed download: status 3 instead of 1,
		// and no installer.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("下载失败", notification.tickerText);
		assertEquals("javascript:GAppWall.appStatusNotify({'com.example.broken':3});", shadowOf(AppwallController.webView).getLastLoadedUrl());

		// the failure's notification retries the download; the retry's completion is reported too
		Intent retry = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals("http://localhost/a.apk", retry.getStringExtra("durl"));
		Notification done = completeDownload(retry, "com.example.broken", "com.example.broken");
		assertEquals("点击安装", done.tickerText);
		assertEquals("javascript:GAppWall.appStatusNotify({'com.example.broken':1});", shadowOf(AppwallController.webView).getLastLoadedUrl());
		assertEquals("http://localhost/a.apk", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("durl"));
	}
}
