/*
 * Contract for route handlers: each one receives the parsed request URI, a context and the web
 * view.
 */
package com.qq.e.appwall;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

/**
 *  url跳转处理接口
 *
 */
public interface UrlActionHandler {

    void handle(Uri uri, Context context, WebView webview);

}
