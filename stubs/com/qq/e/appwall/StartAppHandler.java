// Stand-in for the app wall's missing /startapp route: launches an installed app.
package com.qq.e.appwall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

final class StartAppHandler implements UrlActionHandler {

	@Override
	public void handle(Uri uri, Context context, WebView webview) {
		String pkg = uri.getQueryParameter("pkgname");
		Intent intent = pkg == null ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent != null)
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
