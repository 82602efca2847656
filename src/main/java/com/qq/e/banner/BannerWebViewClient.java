/*
 * Intercepts every link the banner page tries to open. A URL with the ad message scheme and
 * expected host is echoed back to the page's receiveMessage script and passed to the handler
 * registered for its path; any other URL opens outside the WebView through an ACTION_VIEW intent.
 * The route table is built once here and shared with the controller.
 */
package com.qq.e.banner;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.e.util.SdkUtil;

import java.util.HashMap;
import java.util.Map;

/*
 * banner的webview控制类，各种 url的跳转管理都在这里
 */

public final class BannerWebViewClient extends WebViewClient {

	private String lastUrl;
	private Map handlers;
	private BannerController controller;

	protected BannerWebViewClient(BannerController controller) {

		this.lastUrl = "";

		this.controller = controller;
		this.handlers = new HashMap();
		// Keys are exact URL paths; a path not listed here is only echoed back to the page and
		// causes no native action.
		this.handlers.put("/loadurl", new LoadUrlHandler());
		this.handlers.put("/show", new ShowHandler());
		this.handlers.put("/hidden", new HideViewHandler());
		this.handlers.put("/innerbrowser", new OpenActivityHandler());
		this.handlers.put("/appdetail", new AppDetailHandler());
		this.handlers.put("/popupad", new PopupAdHandler());
		this.handlers.put("/choosebroswer", new OpenUrlHandler());
		this.handlers.put("/download", new DownloadHandler());
		this.handlers.put("/website", new WebsiteHandler());
		this.handlers.put("/hide", new CloseHandler());
		this.handlers.put("/ping", new PingHandler());
		this.handlers.put("/marktime", new MarkTimeHandler());
		this.handlers.put("/destroy", new DownloadHandler2());
		this.handlers.put("/fillparams", new CallbackHandler());
		this.handlers.put("/appsinfo", new AppsInfoHandler());
		this.handlers.put("/log", new LogHandler());
		this.handlers.put("/statusnotify", new StatusNotifyHandler());

		// Gives the controller the same map instance, so it sees this routing table.
		this.controller.handlers = this.handlers;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		
		super.onPageFinished(view, url);
		
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		
		super.onReceivedError(view, errorCode, description, failingUrl);
		
		Uri uri = Uri.parse(failingUrl);
		uri.getPath();

	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		Uri uri = Uri.parse(url);
		boolean isAdMessage = false;
		SdkUtil.debug(url);

		if (uri != null && uri.isHierarchical()) {
			String scheme = uri.getScheme();
			Log.i("admsg", "the schema is:" + scheme);

			if (scheme.equals("gdtmsg")) {
				isAdMessage = true;
			}
		}

		if (isAdMessage) {

			String host = uri.getAuthority();
			Log.i("admsg", "the host:" + host);
			// Both the scheme and the host must match; a matching scheme with another host opens
			// externally as an ordinary link.
			if (host.equals("ads.example")) {

				isAdMessage = true;
			} else {
				isAdMessage = false;
			}
		} else {
			Log.i("admsg", "not gdtmsg");
		}

		if (isAdMessage) {

			// 转义后再嵌入 JS 字符串
			String escapedUrl = url.replace("\\", "\\\\").replace("'", "\\'");
			view.loadUrl("javascript:GDTMOB.receiveMessage('" + escapedUrl + "')");
			String path = uri.getPath();
			UrlCommandHandler handler = (UrlCommandHandler) this.handlers
					.get(path);

			if (handler != null) {
				handler.handle(uri, this.controller, view);
			}
		} else {
			String action = "android.intent.action.VIEW";

			Intent intent = new Intent();

			intent.setAction(action);

			intent.setData(uri);

			view.getContext().startActivity(intent);
		}
			// Returns true for every URL, so the WebView itself never navigates away from the
			// banner page.
			return true;
	}
}
