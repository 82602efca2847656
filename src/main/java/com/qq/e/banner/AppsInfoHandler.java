/*
 * Answers a page request asking whether one app package is installed. It puts the callback name,
 * the package name and an "installed" flag into a map and hands that map to the controller.
 */
package com.qq.e.banner;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import java.util.HashMap;

public final class AppsInfoHandler implements UrlCommandHandler {
  @Override
  public final void handle(Uri uri, BannerController controller, WebView view) {
    String apps = uri.getQueryParameter("apps");
    String callback = uri.getQueryParameter("callback");
    HashMap params = new HashMap();
    String callbackName;
    // Without a callback parameter, the reply goes to GDTMOB.appsinfo.
    if ((callback == null) || ("".equals(callback)))
      callbackName = "GDTMOB.appsinfo";
    else
      callbackName = callback;
    params.put("cb", callbackName);
    // With no apps parameter, the map carries only the cb entry.
    if ((apps != null) && (!apps.equals("")))
    {
      params.put("pkgname", apps);
      try
      {
        // The lookup only succeeds for an installed package; a missing one throws, which yields
        // "false".
        controller.bannerView.getContext().getPackageManager().getPackageInfo(apps, PackageManager.GET_ACTIVITIES);
        params.put("installed", "true");
      }
      catch (PackageManager.NameNotFoundException e)
      {
        params.put("installed", "false");
      }
    }
    controller.setCallbackParams(params);
  }
}
