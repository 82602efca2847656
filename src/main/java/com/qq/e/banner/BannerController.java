/*
 * Gathers device and request data into a JavaScript object for the banner page, and passes script
 * calls between native code and the WebView. Visibility gates script delivery: BannerView.onDraw
 * calls enableAd or disableAd, and loadData either runs code at once or keeps it until enableAd
 * replays it. notifyCallback sends a page callback only after both the render size from
 * BannerWebView.onMeasure and the parameters from setCallbackParams are present, so whichever of
 * the two arrives second triggers it.
 */
package com.qq.e.banner;

import android.content.Context;

import com.qq.e.util.AdReport;
import com.qq.e.util.DeviceInfo;
import com.qq.e.util.SdkUtil;
import com.qq.e.counter.Counters;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class BannerController {
	/**
	 * Holds only the latest script received while disabled; a newer one overwrites it.
	 */
	private String pendingJs;
	private boolean enabled;

	private HashMap callbackParams;

	/**
	 * These are static, so the size measured by any banner's WebView is shared by every
	 * controller.
	 */
	protected static int renderWidth;
	protected static int renderHeight;

	private String posId;

	boolean loaded;
	boolean initialized;
	BannerView bannerView;

	private Context context;

	private AdSize adSize;

	private HashMap adData;

	/**
	 * Starts true, so sendPing does nothing until pingSent is set to false with a pingUrl.
	 */
	boolean pingSent = true;

	String pingUrl;
	AdListener2 listener;

	AdConfig config;
	Map handlers;

	protected BannerController(Context context, AdSize adSize,
			String posId) {
		this.context = context;
		if (adSize == null) {
			this.adSize = new AdSize();
		} else {
			String tag = adSize.getType();
			if(tag.equals("smart_banner")) {
				// smart_banner 时仍使用本身尺寸
			}
			this.adSize = adSize;
		}
		this.config = new AdConfig(context);
		this.posId = posId;

		// adData is only assigned here, so this always builds a new map; device fields are written
		// once at construction.
		if (this.adData == null) {
			this.adData = new HashMap();
		}

		DeviceInfo.init(this.context);
		this.adData.put("uid", DeviceInfo.getUid(this.context));
		this.adData.put("mv", DeviceInfo.getMobileVersion(this.context));
		this.adData.put("lg", DeviceInfo.getLanguage());
		this.adData.put("w", "" + DeviceInfo.getScreenWidth(this.context));
		this.adData.put("h", "" + DeviceInfo.getScreenHeight(this.context));
		this.adData.put("an", DeviceInfo.getAppName(this.context));
		this.adData.put("dd", "" + DeviceInfo.getDensity(this.context));
		this.adData.put("did", DeviceInfo.getDeviceId(this.context));
		this.adData.put("apil", "" + DeviceInfo.apiLevel);
		this.adData.put("md", DeviceInfo.model);
		this.adData.put("sdkv", "1.1");

		this.putDeviceInfo(adData);
		Counters.controllerTime = System.currentTimeMillis();

	}

	/**
	 * Adds orientation, package, device name, operator and location; both adData and
	 * buildDeviceParams use it, so the two stay in step.
	 */
	private void putDeviceInfo(Map map) {

		map.put("so", DeviceInfo.getScreenOrientation(this.context));
		map.put("pn", DeviceInfo.getPackageName(this.context));
		map.put("dn", DeviceInfo.getDeviceName(this.context));
		map.put("op", DeviceInfo.getOperator(this.context));

		map.put("lat", DeviceInfo.getLatitude());
		map.put("lng", DeviceInfo.getLongitude());
	}

	/**
	 * Returns the request part without a leading comma, since buildHtml adds it; for example,
	 * testAd true and refresh 30 give 'testad':true,'rf':'30', and a refresh of -1 leaves out rf.
	 */
	private static String buildRequestString(AdRequest request) {

		StringBuilder reqStrbuff = new StringBuilder("");

		reqStrbuff.append("'testad':" + request.testAd);

		if (request.refresh != -1) {

			reqStrbuff.append(",'rf':'" + request.refresh + "'");
		}

		String outString = null;

		if (request.extras != null) {

			for (Map.Entry entry : (Set<Map.Entry>) request.extras.entrySet()) {

				reqStrbuff.append(",'" + entry.getKey() + "':'"
						+ entry.getValue() + "'");
			}

			outString = reqStrbuff.toString();
		} else {

			outString = reqStrbuff.toString();
		}

		return outString;
	}

	/**
	 * Synchronized and reset to true before the thread starts, so the ping goes out at most once
	 * per pingUrl even if called from several threads.
	 */
	private synchronized void sendPing() {

		if (!this.pingSent) {

			this.pingSent = true;

			DownloadThread ping = new DownloadThread(this.pingUrl);

			ping.start();

			this.pingUrl = null;
		}
	}

	private synchronized boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Each entry ends with a comma, and the AdReport parameters follow directly after the last
	 * one.
	 */
	protected final String buildDeviceParams() {

		Map deviceMap = new HashMap();

		this.putDeviceInfo(deviceMap);

		Iterator iterator = deviceMap.entrySet().iterator();

		StringBuilder paramBuilder = new StringBuilder();

		while (iterator.hasNext()) {

			Map.Entry item = (Map.Entry) iterator.next();

			// Backslashes are escaped before quotes; in the reverse order the backslash added for
			// a quote would be doubled again and end the string, for example a'b must become a\'b.
			paramBuilder.append("'" + item.getKey() + "':'"
					+ String.valueOf(item.getValue()).replace("\\", "\\\\").replace("'", "\\'") + "',");
		}

		paramBuilder.append(AdReport.getParams(this.context));

		return paramBuilder.toString();
	}

	final String buildHtml(AdRequest adRequest) {

		StringBuilder html = new StringBuilder(
				"<script>window['GDTMOBDATA'] = {");

		for (Map.Entry entry : (Set<Map.Entry>) this.adData.entrySet()) {

			html.append("'" + entry.getKey() + "':'"
					+ String.valueOf(entry.getValue()).replace("\\", "\\\\").replace("'", "\\'") + "',");
		}

		// The last field has no trailing comma because the request string is joined with a leading
		// comma below; pubid and posid both carry posId.
		html.append("'adw':'" + this.adSize.getWidth() + "',").append(
				"'pubid':'" + this.posId + "',").append(
				"'posid':'" + this.posId + "',").append(
				"'adh':'" + this.adSize.getHeight() + "',").append(
				"'adtype':'" + this.adSize.getType() + "'");

		String jsParams = BannerController.buildRequestString(adRequest);

		html.append("," + jsParams).append("};</script>");

		return html.toString();
	}

	/**
	 * Sets loaded even when the code is deferred, so loaded means the code arrived, not that it
	 * ran.
	 */
	public final void loadData(String code) {

		SdkUtil.log("gdtmob.loadaddata:", code);
		
		this.loaded = true;
		
		if (isEnabled()) {

			SdkUtil.log("cb:", code);

			this.bannerView.getWebView().loadUrl(code);
			
		} else {
			
			this.pendingJs = code;
		}
	}

	public final void setCallbackParams(HashMap map) {

		this.callbackParams = map;

		this.notifyCallback();
	}


	protected final synchronized void disableAd() {
		
		SdkUtil.debug("disable ad");
		
		this.loaded = false;
		
		this.enabled = false;	
	}

	/**
	 * The flag is set under the lock before sendPing and the replay, so code that arrives after
	 * this point runs at once.
	 */
	protected final void enableAd() {
		
		SdkUtil.debug("enable ad");
		
		synchronized (this) {
			this.enabled = true;
		}
		
		this.sendPing();
		
		// An empty pending string is neither run nor cleared.
		if(this.pendingJs != null) {
			if(!this.pendingJs.equals("")) {
				bannerView.getWebView().loadUrl(this.pendingJs);
				this.pendingJs=null;
			}	
		}	
	}
	
	/**
	 * Builds javascript:cb([{'pkg':installed}],{'rw':W,'rh':H}); for example, cb f, pkgname a.b,
	 * installed 1 and a 320x50 render give javascript:f([{'a.b':1}],{'rw':320,'rh':50});, and
	 * without pkgname the first argument is [].
	 */
	protected final void notifyCallback() {

		if (renderHeight > 0 && renderWidth > 0) {

			if (this.callbackParams != null) {

				String cb = "javascript:" + this.callbackParams.get("cb") + "(";

				String installed = "";

				String pkgName = (String) this.callbackParams.get("pkgname");

				if (pkgName != null && pkgName.length() != 0) {

					installed = "[{'"
							+ pkgName
							+ "':"
							+ this.callbackParams.get("installed")
							+ "}]";

					cb = cb + installed;

				} else {

					cb = cb + "[]";
				}

				cb = cb + ","
						+ ("{'rw':" + renderWidth + ",'rh':" + renderHeight
								+ "});");

				// Cleared before loading, so each setCallbackParams produces at most one callback.
				this.callbackParams = null;

				SdkUtil.log("cb:", cb);

				this.bannerView.getWebView().loadUrl(cb);

			}
		}

	}
}
