/*
 * Hosts the banner WebView inside a centred, transparent layout and wires it to a BannerController
 * and a BannerWebViewClient. loadAd builds an HTML page from the controller's data plus the SDK
 * script tag and loads it, or shows a notice page instead if a required permission is missing.
 * Every draw passes the shown state to the controller, which decides whether scripts from the page
 * run now or wait. close hides the view for good, and destroy removes and destroys the WebView.
 */
package com.qq.e.banner;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.qq.e.util.SdkUtil;
import com.qq.e.counter.Counters;

public final class BannerView extends RelativeLayout {

	/**
	 * Cleared only by close, after which show no longer makes the view visible.
	 */
	private boolean	 visible = true;
	private BannerWebView	 webView;
	private BannerController	 controller;
	private boolean permissionsOk;
	
	private boolean locationGranted;
	
	public BannerView(final Activity activity,
						final AdSize adSize, final String pubId) {

		super(activity);
		
		// Turns on drawing for this layout, because onDraw drives enableAd and disableAd.
		Counters.bannerTime = System.currentTimeMillis();
		setWillNotDraw(false);

		this.controller = new BannerController(activity, adSize,pubId);
		// The back-reference is set before the WebView and handlers exist, because they reach the
		// context and WebView through controller.bannerView.
		this.controller.bannerView = this;
		this.webView = new BannerWebView(activity,adSize,this.controller);

		// This static slot holds only the most recently built banner.
		BannerRegistry.banner = this;

		this.webView.setWebViewClient(new BannerWebViewClient(controller));
		// A WebChromeClient is attached only in debug mode.
		if(SdkUtil.debugMode == 1) {
			this.webView.setWebChromeClient(new WebChromeClient());
		}

		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setSavePassword(false);
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.setBackgroundColor(Color.TRANSPARENT);
		this.setGravity(Gravity.CENTER);

		this.setFocusable(false);
		this.setBackgroundColor(Color.TRANSPARENT);


		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		p.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		this.addView(this.webView, p);

		// Any one missing permission among the four checked below switches loadAd to the notice
		// page.
		permissionsOk = true;
		
		if( activity.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED) {
			permissionsOk = false;
		}
		if(activity.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_DENIED) {
			permissionsOk = false;
		}
		if(activity.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
			permissionsOk = false;
		}
		if(activity.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			permissionsOk = false;
		}
		
		if(activity.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
			locationGranted = false;
		}else {
			locationGranted = true;
		}
	}

	protected final void show() {
		if (this.visible) {
			this.setVisibility(View.VISIBLE);
		}
	}

	public final void loadAd(final AdRequest adRequest) {
		if(!permissionsOk) {
			this.webView.loadHtml("<html><body>请确保应用程序拥有以下权限：INTERNET，ACCESS_NETWORK_STATE，READ_PHONE_STATE,INSTALL_PACKAGES,WRITE_EXTERNAL_STORAGE</body></html>");
			this.show();
		}else {
			// The render size is logged height first, then width.
			SdkUtil.log("w,h when fetchad:",BannerController.renderHeight+","+BannerController.renderWidth);
	
			Counters.fetchTime = System.currentTimeMillis();
			String adData = this.controller.buildHtml(adRequest);
			// The version query from AdConfig is added to the script URL, so a changed jsver loads
			// a different script URL.
			String scriptTag = "</body><script src=" + SdkUtil.getJsBaseUrl() + "1.1/sdk.1.js"
					+ SdkUtil.getJsVersionParam(this.controller.config.getJsVersion()) + "></script></html>";
			String html = "<html><head></head><body>" + adData + scriptTag;
			SdkUtil.log("outhtmldebug", html);
			this.webView.loadHtml(html);
		}
	}
	
	public final void executeJs(String js) {
		this.webView.loadUrl("javascript:"+js);
		SdkUtil.log("javascript", js);
		
	}
	

	protected final void hide() {
		this.setVisibility(View.GONE);
	}

	public final void close() {
		this.visible = false;
		this.hide();
	}

	public final void destroy() {
		this.removeAllViews();
		this.webView.destroy();
	}

	public final void clear() {
		this.webView.loadHtml("<html></html>");
	}

	protected final BannerWebView getWebView() {
		return this.webView;
	}

	@Override
	protected final void onDetachedFromWindow() {

		SdkUtil.debug("detached :");
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		SdkUtil.debug("draw call");
		// This runs on each draw, so becoming visible replays pending script and being hidden
		// makes later scripts wait.
		if (isShown()) {
			controller.enableAd();
		} else {
			controller.disableAd();
		}
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {

		SdkUtil.log("windowfocus:", String.valueOf(hasFocus));

		SdkUtil.log("focus:", String.valueOf(hasFocus));

	}

	public final void setAdListener(AdListener2 listener) {

		controller.listener = listener;
	}

}
