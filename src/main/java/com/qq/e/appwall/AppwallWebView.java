/*
 * Web view that hosts the wall page and is meant to be shared. The constructor wires an
 * AppwallWebViewClient, enables JavaScript and fills the controller's extraParams with device and
 * app details that buildHtml later embeds. The page is built and loaded once per view. A pair of
 * ping URLs can be stored as pending and later turned into a ReportPingTask.
 */
package com.qq.e.appwall;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.qq.e.appwall.util.DebugLog;
import com.qq.e.appwall.util.DeviceInfo;

import java.util.HashMap;

/**
 * 广告WebView控件，请尽量使用全局共用一个的方式
 * 
 */
public final class AppwallWebView extends WebView {

	private AppwallController controller;
	protected AppwallWebViewClient client;
	protected String html;
	protected boolean ready;
	private boolean pendingLoad;
	private String pendingPing;
	private String pendingErrPing;

	protected AppwallWebView(Context context, AppwallController adcontroller) {
		super(context);

		if (this.client == null) {
			client = new AppwallWebViewClient(adcontroller);
		}
		this.controller = adcontroller;
		this.setWebViewClient(client);

		WebSettings set = getSettings();
		set.setSupportMultipleWindows(false);
		set.setSaveFormData(false);
		set.setSavePassword(false);
		set.setJavaScriptEnabled(true);

		setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		// At debug level 1 the cache is bypassed, so page changes show up on each load.
		if (DebugLog.level == 1) {
			set.setCacheMode(WebSettings.LOAD_NO_CACHE);

		}
		// The map is created here if missing, so buildHtml always finds these entries once the
		// view exists.
		if (controller.extraParams == null)
			controller.extraParams = new HashMap();
		// 系统信息
		controller.extraParams.put("uid", DeviceInfo.uid(adcontroller.context));
		controller.extraParams.put("mv", DeviceInfo.version(adcontroller.context));
		controller.extraParams.put("lg", DeviceInfo.language());
		controller.extraParams.put("w", (new StringBuilder()).append(
				DeviceInfo.screenWidth(adcontroller.context)).toString());
		controller.extraParams.put("h", (new StringBuilder()).append(
				DeviceInfo.screenHeight(adcontroller.context)).toString());
		controller.extraParams.put("an", DeviceInfo.appName(adcontroller.context));
		controller.extraParams.put("dd", (new StringBuilder()).append(
				DeviceInfo.density(adcontroller.context)).toString());

		controller.extraParams.put("did", DeviceInfo.deviceId(adcontroller.context));
		controller.extraParams.put("apil", (new StringBuilder()).append(
				DeviceInfo.apiLevel).toString());
		controller.extraParams.put("md", DeviceInfo.model);
		controller.extraParams.put("sdkv", "1.2");

	}

	/**
	 * Clears the pending flag under the view's lock, then builds a ReportPingTask from the stored
	 * success and failure URLs.
	 */
	protected final void flushPending() {

		if (pendingLoad) {
			synchronized (this) {
				pendingLoad = false;
			}

			ReportPingTask ping = new ReportPingTask(pendingPing, pendingErrPing);
		}

	}

	/**
	 * Only the flag is set under the lock; the two URLs are stored outside it.
	 */
	protected final void setPending(String success, String fail) {

		synchronized (this) {
			pendingLoad = true;
		}
		pendingPing = success;
		pendingErrPing = fail;

	}

	/**
	 * html doubles as a loaded marker, so a second call neither rebuilds nor reloads the page.
	 */
	protected final void loadHtml() {
		if (html == null) {
			html = controller.buildHtml();
			loadDataWithBaseURL("http://e.qq.com", html, "text/html", "utf-8", null);
		}
	}
}
