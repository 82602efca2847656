/*
 * Routes every navigation from the wall page. Links with the gdtmsg scheme and the expected
 * authority are echoed to the page's script, then dispatched by URL path to a UrlActionHandler
 * from the route table. Any other link goes to the system as a VIEW intent. A load error replaces
 * the page with a local retry screen that calls the reload route, and marks the shared view as not
 * ready.
 */
package com.qq.e.appwall;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.e.appwall.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

public final class AppwallWebViewClient extends WebViewClient {

	private AppwallController controller;
	/**
	 * Maps URL path to handler. The handlers are built once per client, so config flags are read
	 * at construction, and /log is added only at debug level 1.
	 */
	protected Map routes;

	protected AppwallWebViewClient(AppwallController c) {
		controller = c;
		routes = new HashMap();
		routes.put("/ping", new PingHandler(c.config.getShowAdToUser()));
		routes.put("/download", new AppDownloadHandler(c.config.getNoDetectDownload()));
		// Install checks are skipped when package matching is off in config.
		routes.put("/installapp", new InstallHandler(!c.config.isMatchPkg()));
		routes.put("/appsinfo", new InstalledAppsHandler());
		routes.put("/startapp", new StartAppHandler());
		routes.put("/reloadpage", new ReloadHandler());
		routes.put("/loadurl", new LoadUrlHandler());
		routes.put("/website", new WebsiteHandler());
		if (DebugLog.level == 1)
			routes.put("/log", new LogHandler());
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		DebugLog.log("finishiedurl:", url);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {

		String errorHtml = "<!doctype html><html>"
				+ "<head>"
				+ "<meta charset=\"utf-8\" />"
				+ "<meta name=\"viewport\" content=\"width=device-width,height=device-height,user-scalable=0\"/>"
				+ "<title>广点通移动广告</title>"
				+ "<style>*{margin:0;padding:0}a{text-decoration:none}img{border:none}.screen{position:relative;height:auto;width:auto;font-family:sans-serif}.load-fail{text-align:center;font-size:22px;position:absolute;top:50%;left:50%;margin:-45px 0 0 -39px;z-index:5}.load-fail p{width:108px;text-align:center}.load-fail a{display:block;margin-top:25px;height:40px;width:106px;line-height:40px;background-image:-webkit-linear-gradient(top,#F5F6F7,#D0D7D9);border-width:1px;border-style:solid;border-color:#B7BBBB #B2B5B7 #AEB1B3 #B2B5B7;color:#42454B}</style>"
				+ "</head>"
				+ "<body style=\"width:auto;\">"
				+ "<div class=\"screen\" style=\"height:100%;margin-bottom:30px;\">"
				+ "\t<div class=\"load-fail\"><p>载入失败!</p> <a href=\"javascript:document.location.href='gdtmsg://e.qq.com/reloadpage'\">重试</a></div>"
				+ "</div>"
				+ "</body></html>";
		view.loadDataWithBaseURL("http://e.qq.com/", errorHtml, "text/html", "utf-8",
				null);
		// ready is set again by InstalledAppsHandler when the page next asks for app info.
		controller.webView.ready = false;
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String urlString) {
		boolean isGdtScheme = false;
		boolean isGdtHost = false;
		String host = null;
		Uri url = Uri.parse(urlString);
		DebugLog.debug(urlString);
		// Opaque URIs leave the scheme check false and fall through to the system intent.
		if (url != null && url.isHierarchical()) {
			String scheme = url.getScheme();
			Log.i("admsg", (new StringBuilder("the schema is:")).append(scheme)
					.toString());
			isGdtScheme = scheme.equals("gdtmsg");
		}
		if (isGdtScheme) {
			host = url.getAuthority();
			Log.i("admsg", (new StringBuilder("the host:")).append(host).toString());
			isGdtHost = host.equals("e.qq.com");
		} else {
			Log.i("admsg", "not gdtmsg");
		}
		if (isGdtHost) {
			// The raw URL is passed to the page's receiveMessage before the native handler runs.
			webview.loadUrl(new StringBuilder("javascript:GDTMOB.receiveMessage('")
					.append(urlString).append("')").toString());
			String p = url.getPath();
			// An unknown path is still echoed to the page but triggers no native action.
			UrlActionHandler handler = (UrlActionHandler) routes.get(p);
			if (handler != null)
				handler.handle(url, webview.getContext(), webview);
		} else {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			intent.setData(url);
			controller.context.startActivity(intent);
		}
		// Always true, so the web view never navigates by itself; every link is handled here.
		return true;
	}
}
