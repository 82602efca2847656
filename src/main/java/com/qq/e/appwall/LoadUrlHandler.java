/*
 * Loads the url query parameter into the web view.
 */
package com.qq.e.appwall;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.qq.e.appwall.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

public final class LoadUrlHandler implements UrlActionHandler {

    public LoadUrlHandler() {
    }

    @Override
    public final void handle(Uri url, Context context, WebView view) {
        String pageUrl = url.getQueryParameter("url");
        if (DebugLog.level == 1) {
            Map headers = new HashMap();
            headers.put("Pragma", "no-cache");
            headers.put("Cache-Control", "no-cache");
            view.loadUrl(pageUrl, headers);
        } else {
            view.loadUrl(pageUrl);
        }
    }
}
