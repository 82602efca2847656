/*
 * Builds the wall's HTML page and opens the activity that shows it. One web view is held
 * statically and is created by the first controller, so later controllers reuse a view whose
 * client and route handlers belong to that first one. The page embeds a script that sets a global
 * data object from extraParams, the position id, the ad type and the test flag. It then loads a
 * remote script.
 */
package com.qq.e.appwall;

import android.content.Context;
import android.content.Intent;

import com.qq.e.appwall.util.DebugLog;
import com.qq.e.appwall.util.Reporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AppwallController {

	/**
	 * Key/value pairs written into the page's data object; filled with device details by
	 * AppwallWebView's constructor and null before that.
	 */
	HashMap extraParams;
	/**
	 * Static, so one view outlives individual controllers; it is built with the application
	 * context rather than the caller's.
	 */
	static AppwallWebView webView;
	Context context;
	private String posId;
	private Reporter reporter;
	AppwallConfig config;
	private boolean testMode;

	/**
	 * The view is built only if none exists. Its constructor reads this controller's config,
	 * context and extraParams, so those fields are set first.
	 */
	protected AppwallController(Context c, String posid) {
		testMode = false;
		context = c;
		posId = posid;
		reporter = new Reporter(c);
		config = new AppwallConfig(c);
		if (webView == null)
			webView = new AppwallWebView(c.getApplicationContext(), this);
	}

	/**
	 * Produces a script tag that assigns the global data object. For example, posId p1 with no
	 * extras and test mode off yields {'posid':'p1','adtype':'maw','testad':false};
	 */
	private String buildScriptParams() {
		StringBuilder script = new StringBuilder("<script>window['GDTMOBDATA'] = {");
		String key;
		String value;
		if (extraParams != null) {
			Map.Entry entry;
			// The append sits in the loop's update clause, so it runs after the body has read each
			// entry. In each value, backslashes are doubled and single quotes escaped.
			for (Iterator it = extraParams.entrySet().iterator(); it.hasNext(); script
					.append((new StringBuilder("'")).append(key).append("':'")
							.append(String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")).append("',").toString())) {
				entry = (Map.Entry) it.next();
				key = (String) entry.getKey();
				value = (String) entry.getValue();
			}

		}
		return script.append("'posid':'").append(posId).append("',").append(
				"'adtype':'maw',").append("'testad':").append(testMode).append("};")
				.append("</script>").toString();
	}

	/**
	 * loadHtml builds and loads the page only the first time, so later opens show the page already
	 * in the shared view.
	 */
	protected final void openAppwall() {
		Intent intent = new Intent();
		webView.loadHtml();
		intent.setClass(context, AppwallActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Joins the fixed head, styles, back link and loading placeholder with the data script.
	 */
	protected final String buildHtml() {
		String html;
		html = "<!doctype html><html>"
				+ "<head>"
				+ "<meta http-equiv='X-UA-Compatible' content='edge' />"
				+ "<meta charset='utf-8' />"
				+ "<meta name='viewport' content='width=device-width,height=device-height,user-scalable=0'/>"
				+ "" + buildScriptParams() + ""
				+ "<title>广点通移动广告</title>"
				+ "<style>*{margin:0;padding:0}ul,li,ol{list-style:none}a{text-decoration:none;}img{border:none}html{height:100%;}body{font-size:12px;height:100%;font-family:sans-serif;word-break: break-all;}.screen{height:100%;position:relative;}.title{position:absolute;z-index:999;top:0;left:0;text-align:center;font-size:16px;padding:15px 0;width:100%;background-image:-webkit-linear-gradient(top,#FCFCFD,#D6DADC);background-image: -webkit-gradient(linear, left top, left bottom, from(#FCFCFD), to(#D6DADC));border-bottom:1px solid #A8AFB5;-webkit-box-shadow:0 -2px 18px #000;}.title .col-l{min-width:48px;position:absolute;top:0;left:10px}.title .b-bak{display:inline-block;font-size:12px;text-align:center;text-decoration:none;color:#000;font-weight:900;background-image:url(http://qzonestyle.gtimg.cn/open_proj/html/gdt/app-phone/app-wall/sprite/gdt-app-wall.png?max_age=19830211&d=20130605182120);background-position:0 -47px;position:relative;height:28px;line-height:28px;margin-top:15px}.title .b-bak:before{width:13px;content:\"\";position:absolute;top:0;left:-13px;background-image:url(http://qzonestyle.gtimg.cn/open_proj/html/gdt/app-phone/app-wall/sprite/gdt-app-wall.png?max_age=19830211&d=20130605182120);background-position:-29px -47px;height:28px}.title .b-bak:after{width:7px;content:\"\";position:absolute;top:0;right:-7px;background-image:url(http://qzonestyle.gtimg.cn/open_proj/html/gdt/app-phone/app-wall/sprite/gdt-app-wall.png?max_age=19830211&d=20130605182120);background-position:-43px -47px;height:28px}.load-before{position:absolute;top:50%;margin-top:-49px;width:100%}.loading{height:32px;line-height:32px;text-align:center;font-size:20px;padding-bottom:15px}.load-fail{text-align:center;font-size:14px;position:absolute;top:50%;left:50%;margin:-35px 0 0 -54px;z-index:5}.load-fail p{width:108px;text-align:center}.load-fail a{margin-top:15px}.loading-fail{display:inline-block;height:26px;width:70px;line-height:26px;background-image:-webkit-linear-gradient(top,#F5F6F7,#D0D7D9);border-color:#B7BBBB #B2B5B7 #AEB1B3 #B2B5B7;color:#42454B;border-width:1px;border-style:solid}.loading .loading-fail{margin-top:7px}.loading i{display:inline-block;height:32px;width:32px;position:relative;background:url(http://qzonestyle.gtimg.cn/open_proj/html/gdt/app-phone/app-wall/img/loading.gif?max_age=19830211&d=20130605182120);top:7px}"
				+ "@media only screen and (-webkit-min-device-pixel-ratio:1.5),only screen and (min--moz-device-pixel-ratio:1.5),only screen and (-o-min-device-pixel-ratio:3/2),only screen and (min-device-pixel-ratio:1.5)"
				+ "{"
				+ ".wall .title .b-bak{background-image:url(http://qzonestyle.gtimg.cn/open_proj/html/gdt/app-phone/app-wall/sprite/gdt-app-wall@2x.png?max_age=19830211&d=20130605182120);background-size:125px 28px;background-position:0 0}"
				+ ".title .b-bak:before{background-image:url(http://qzonestyle.gtimg.cn/open_proj/html/gdt/app-phone/app-wall/sprite/gdt-app-wall@2x.png?max_age=19830211&d=20130605182120);background-size:125px 28px;background-position:-29px 0}"
				+ ".title .b-bak:after{background-image:url(http://qzonestyle.gtimg.cn/open_proj/html/gdt/app-phone/app-wall/sprite/gdt-app-wall@2x.png?max_age=19830211&d=20130605182120);background-size:125px 28px;background-position:-43px 0}"
				+ "</style>" + "</head>"
				+ "<body style=\"width:auto;\">"
				+ "<div class=\"screen\"  style=\"height:100%;margin-bottom:30px;\">"
				+ "<div class=\"title\" id=\"title\">"
				+ "<h2>精品推荐</h2>"
				+ "<span class=\"col-l\"><a href=\"gdtmsg://e.qq.com/closewall\" class=\"b-bak\">返回</a></span>"
				+ "</div>" + "<div class=\"loading load-before\" id=\"pageloading\"><i></i>&nbsp;正在载入..." + "</div>"+ "</div>";
		// The remote script's base comes from DebugLog.baseUrl, and its query from the configured
		// script version.
		String endline = "<script src=" + DebugLog.baseUrl() + "1.2" + "/sdk.js"
				+ DebugLog.query(config.getJsVersion()) + "></script>" + "</body>"
				+ "</html>";
		html = html + endline;
		DebugLog.log("outhtmldebug", html);
		return html;
	}

}
