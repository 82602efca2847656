/*
 * Closes the wall by finishing the activity it was built with. A null activity does nothing, and
 * any exception from finishing is swallowed.
 */
package com.qq.e.appwall;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.qq.e.appwall.util.DebugLog;

/**
 * 关闭应用墙
 *
 */
public final class CloseHandler implements UrlActionHandler {

    AppwallActivity activity;

    protected CloseHandler(AppwallActivity activity) {
        DebugLog.log("closehandler:", "init");
        this.activity = activity;
    }

    @Override
    public final void handle(Uri uri, Context context, WebView webview) {


        try {
            if (activity != null)
                activity.finish();
        } catch (Exception e) {
        }
    }
}
