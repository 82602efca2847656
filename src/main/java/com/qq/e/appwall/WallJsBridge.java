/*
 * A static entry point that holds the one AppwallController created by init, through which other
 * classes reach the wall's WebView. runJavascript loads a javascript: URL into that web view. Each
 * call does nothing until init has run. reportDownloaded tells the page a package has reached
 * status 1.
 */
package com.qq.e.appwall;

import android.content.Context;

import com.qq.e.appwall.util.AppwallLogger;

/**
 * JSBridge between android and wall web
 */
public final class WallJsBridge {
	
    private static AppwallController wallController;
    private static Context appContext;
    
    public static void openAppwall() {
    	if (wallController != null) {
    		wallController.openAppwall();
    	}
    }
    
    /**
     * Each call replaces the previous controller and context.
     */
    public static void init(Context context, String posId) {
        wallController = new AppwallController(context, posId);
        appContext = context;
    }
    
    static void runJavascript(final String js) {
        if (wallController != null && wallController.webView != null) {
        	// The javascript: prefix makes loadUrl run the code in the current page instead of
        	// navigating away.
        	final String url = "javascript:" + js;
        	wallController.webView.loadUrl(url);
        }
    }
    
    protected static void reportDownloaded(String pkg) {
        final String js = "GAppWall.appStatusNotify({'" + escapeJs(pkg) + "':" + "1" + "});";
        AppwallLogger.log("downloadFail:", js);
    	WallJsBridge.runJavascript(js);
    }
    
    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '_') {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.toString();
    }
    
}
