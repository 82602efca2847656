/*
 * Robolectric tests of the banner ad channels: the Gdt banner page's values and escaping, that
 * each channel adds one view however often it is shown, how the page's gdtmsg routes and plain
 * links are handled, the size the banner measures to, and fetching config from a local HTTP server
 * into preferences. The @Before method grants permissions and builds a fresh activity and layout,
 * which showGdtBanner fills and then digs the WebView out of.
 */
package com.lorsalor.game.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lorsalor.play.crossword.BrowserActivity;
import com.qq.e.banner.BannerView;
import com.qq.e.util.SdkUtil;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

	private Activity activity;
	private LinearLayout layout;

	@Before
	public void grantManifestPermissions() {
		// Grants these permissions to the test application, so permission checks made by the ad
		// code report them as granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new LinearLayout(activity);
	}

	private WebView showGdtBanner() {
		new GdtBannerAd().showIn(activity, layout);
		// Expects the layout's first child to be the BannerView and its first child the WebView;
		// any other nesting throws ClassCastException.
		return (WebView) ((BannerView) layout.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void gdtBannerPutsABannerViewWithItsPageInTheLayout() {
		// The shadow records what loadDataWithBaseURL last received, so the generated page html
		// can be inspected.
		String html = shadowOf(showGdtBanner()).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("'posid':'YOUR_GDT_POSITION_ID'"));
		assertTrue(html.contains("'rf':'32000'"));
		assertTrue(html.contains("<script src=" + SdkUtil.getJsBaseUrl() + "1.1/sdk.1.js>"));
	}

	@Test
	public void deviceNameWithAnApostropheStaysInsideItsString() {
		// The apostrophe in the model must be escaped as \' so the single-quoted dn value is not
		// cut short; the expected value is the manufacturer, a space, then the model.
		ShadowBuild.setModel("Joe's Phone");
		String html = shadowOf(showGdtBanner()).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("'dn':'" + Build.MANUFACTURER + " Joe\\'s Phone',"));
	}

	@Test
	public void eachChannelAddsOneViewAtTheTop() {
		for (AbstractBannerAd ad : new AbstractBannerAd[] { new GdtBannerAd(), new DomobBannerAd(), new MobWinBannerAd(activity) }) {
			LinearLayout adLayout = new LinearLayout(activity);
			ad.showIn(activity, adLayout);
			// Showing twice into the same layout and then refreshing and destroying must still
			// leave exactly one child, so a repeated showIn does not add a second view.
			ad.showIn(activity, adLayout);
			ad.refresh();
			ad.destroy();
			assertEquals(1, adLayout.getChildCount());
		}
	}

	@Test
	public void pageRoutesReachTheirHandlers() {
		WebView web = showGdtBanner();
		View banner = layout.getChildAt(0);
		// The client the banner installed on its WebView is fetched so URL routing can be driven
		// directly.
		WebViewClient client = shadowOf(web).getWebViewClient();
		// An innerbrowser route must start BrowserActivity with the URL-decoded url parameter as
		// its url extra.
		client.shouldOverrideUrlLoading(web, "gdtmsg://ads.example/innerbrowser?url=http%3A%2F%2Flocalhost%2Fad");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://localhost/ad", browser.getStringExtra("url"));
		client.shouldOverrideUrlLoading(web, "gdtmsg://ads.example/hide");
		// After hide followed by show, the banner is still expected to be GONE.
		client.shouldOverrideUrlLoading(web, "gdtmsg://ads.example/show");
		assertEquals(View.GONE, banner.getVisibility());
		// A plain http link must leave the app through an ACTION_VIEW intent.
		client.shouldOverrideUrlLoading(web, "http://localhost/site");
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void bannerWithoutSizeLimitMeasuresToTheAdSize() {
		WebView web = showGdtBanner();
		// An UNSPECIFIED spec lets the view pick its own size, which must be 320x50 dp in pixels;
		// at density 2.0 that is 640x100.
		int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		web.measure(free, free);
		float density = activity.getResources().getDisplayMetrics().density;
		assertEquals((int) (320 * density), web.getMeasuredWidth());
		assertEquals((int) (50 * density), web.getMeasuredHeight());
	}

	@Test
	public void configIsReadFromTheConfiguredServerAndStored() throws Exception {
		// Port 0 lets the system pick a free port, read back below through getAddress().getPort().
		HttpServer server = HttpServer.create(new InetSocketAddress(0), 0);
		server.createContext("/mob/sdk/1.1/version.js", exchange -> {
			byte[] body = "{'banner':{'jsver':'7'}}".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// The ad.server system property points the ad code at this local server.
		System.setProperty("ad.server", "http://localhost:" + server.getAddress().getPort() + "/mob/sdk/");
		try {
			showGdtBanner();
			SharedPreferences config = activity.getSharedPreferences("adconfig", Context.MODE_PRIVATE);
			// The fetch completes asynchronously, so this polls up to 100 times 50 ms, about 5 s,
			// idling the main looper each round so queued callbacks that store the value can run.
			for (int i = 0; i < 100 && !config.contains("jsver"); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("7", config.getString("jsver", null));
		} finally {
			// Clearing the property and stopping the server in finally keeps later tests off this
			// server even when the assertion fails.
			System.clearProperty("ad.server");
			server.stop(0);
		}
	}
}
