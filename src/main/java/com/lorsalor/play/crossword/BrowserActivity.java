/*
 * Hosts a WebView that loads the url passed in through open's intent extras, and swaps in an error
 * view inflated on first use. showErrorView hides the page and offers Retry only while a network
 * is available; reloadPage reverses that and loads or reloads the page. The back key and back
 * button share goBackOrFinish, and onResume reloads while the error view is showing, so coming
 * back from the wireless settings retries the load.
 */
package com.lorsalor.play.crossword;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorsalor.game.widget.BrowserButton;
import com.lorsalor.game.widget.ImageTextButton;

public class BrowserActivity extends Activity implements OnClickListener {

	protected ImageTextButton backButton;
	protected TextView titleView;
	protected BrowserButton refreshButton;

	protected WebViewClient webClient;
	protected WebChromeClient chromeClient;

	WebView webView;
	View errorView;
	View settingsButton;
	View retryButton;

	private String url;

	/**
	 * Closes the screen when the error view is showing; otherwise steps back through the WebView
	 * history, and finishes once none is left.
	 */
	final void goBackOrFinish() {
		if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
			finish();
		} else if (webView.canGoBack()) {
			webView.stopLoading();
			webView.goBack();
		} else {
			finish();
		}
	}

	/**
	 * Passes title and url as extras; a null or empty title keeps the layout's default title.
	 */
	public static void open(Context context, String title, String url) {
		Intent intent = new Intent(context, BrowserActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/**
	 * Clears the WebView's old content and hides the error view before showing the page again.
	 * Loads the saved url when the WebView has no current URL, as after a failed first load, and
	 * reloads otherwise.
	 */
	private void reloadPage() {
		if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
			webView.clearView();
			webView.clearFocus();
			webView.removeAllViews();
			errorView.setVisibility(View.GONE);
		}
		webView.setVisibility(View.VISIBLE);
		webView.stopLoading();
		if (TextUtils.isEmpty(webView.getUrl())) {
			webView.loadUrl(url);
		} else {
			webView.reload();
		}
	}

	/**
	 * errorView stays null until the first error; the stub is inflated once and its buttons are
	 * wired then, so later calls only switch visibility.
	 */
	void showErrorView() {
		if (errorView == null) {
			errorView = ((ViewStub) findViewById(R.id.errorStub)).inflate();
			settingsButton = errorView.findViewById(R.id.btnSettings);
			settingsButton.setOnClickListener(this);
			retryButton = errorView.findViewById(R.id.btnRetry);
			retryButton.setOnClickListener(this);
		}
		webView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		ConnectivityManager manager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean connected;
		if (manager == null) {
			connected = false;
		} else {
			NetworkInfo info = manager.getActiveNetworkInfo();
			connected = info != null && info.isAvailable();
		}
		// Retry is only offered while a network is available
		retryButton.setVisibility(connected ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onBackPressed() {
		goBackOrFinish();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			goBackOrFinish();
		} else if (v == refreshButton) {
			// The refresh button also acts as stop: while it shows progress, a click stops loading
			// instead of reloading.
			if (refreshButton.isProgressShowing()) {
				webView.stopLoading();
			} else {
				reloadPage();
			}
		} else if (v == settingsButton) {
			// Opens the platform's wireless settings by explicit component; if that cannot start,
			// the exception is ignored.
			Intent intent = new Intent("/");
			intent.setComponent(new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings"));
			intent.setAction("android.intent.action.VIEW");
			try {
				startActivity(intent);
			} catch (Exception e) {
			}
		} else if (v == retryButton) {
			reloadPage();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_web_browser);

		webClient = new BrowserWebViewClient(this);
		chromeClient = new BrowserChromeClient(this);

		backButton = (ImageTextButton) findViewById(R.id.btnBack);
		backButton.setText(getString(R.string.btn_close));
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textTitle);

		refreshButton = (BrowserButton) findViewById(R.id.btnRefresh);
		refreshButton
				.setImage(R.drawable.app_button_refresh_selector);
		refreshButton.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webView);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(webClient);
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setDownloadListener(new BrowserDownloadListener(this));

		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String url = intent.getStringExtra("url");
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		// url is kept for reloadPage, which needs it when the WebView has no URL of its own.
		this.url = url;
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		// The clients are detached before destroy so that callbacks from loading that is still
		// running no longer reach this activity.
		webView.stopLoading();
		webView.setWebViewClient(null);
		webView.setWebChromeClient(null);
		webView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
			reloadPage();
		}
	}
}
