/*
 * Robolectric tests of the in-app browser. open calls BrowserActivity.open from a plain activity
 * and builds the browser from the intent that call started, so the launch extras are covered as
 * well. The tests check the loaded URL and title, progress and title updates from the chrome
 * client, the error view and retry, and cancelling a JavaScript alert with back.
 */
package com.lorsalor.play.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

	private static final String URL = "http://m.example.com/s?word=test";

	private BrowserActivity open() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		BrowserActivity.open(caller, "搜索", URL);
		Intent intent = shadowOf(caller).getNextStartedActivity();
		return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
	}

	@Test
	public void loadsUrlWithTitleAndProgress() {
		BrowserActivity activity = open();
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
		assertEquals("搜索", ((TextView) activity.findViewById(R.id.textTitle)).getText().toString());
		// Progress below 100 must show the refresh button's progress, and 100 must hide it again.
		activity.chromeClient.onProgressChanged(webView, 40);
		assertTrue(activity.refreshButton.isProgressShowing());
		// A title received from the page replaces the title passed at launch.
		activity.chromeClient.onReceivedTitle(webView, "结果");
		assertEquals("结果", activity.titleView.getText().toString());
		activity.chromeClient.onProgressChanged(webView, 100);
		assertFalse(activity.refreshButton.isProgressShowing());
	}

	@Test
	public void loadErrorShowsErrorViewAndRetryReloads() {
		BrowserActivity activity = open();
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; the error must hide the WebView and show the
		// error view.
		activity.webClient.onReceivedError(webView, -2, "host lookup", URL);
		assertEquals(View.GONE, webView.getVisibility());
		assertEquals(View.VISIBLE, activity.errorView.getVisibility());
		// Retry must swap the views back.
		activity.findViewById(R.id.btnRetry).performClick();
		assertEquals(View.GONE, activity.errorView.getVisibility());
		assertEquals(View.VISIBLE, webView.getVisibility());
	}

	@Test
	public void alertLeftWithBackLetsThePageGoOn() {
		BrowserActivity activity = open();
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		// Shadow.newInstanceOf builds a JsResult without its normal constructor arguments, and its
		// shadow records whether cancel was called.
		JsResult result = Shadow.newInstanceOf(JsResult.class);
		activity.chromeClient.onJsAlert(webView, URL, "已保存", result);
		ShadowDialog.getLatestDialog().onBackPressed();
		// Idling runs any pending main-thread work before the result is checked, so a dialog left
		// with back must end with the alert cancelled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(result).wasCancelled());
	}
}
