/*
 * Banner that builds one BannerView on its first addAdView, inserts it at the top of the layout
 * and starts loading it there with an AdRequest; reloadAd is empty, so AbstractBannerAd.refresh
 * has no effect on it.
 */
package com.lorsalor.game.banner;

import android.app.Activity;
import android.widget.LinearLayout;

import com.qq.e.banner.AdRequest;
import com.qq.e.banner.AdSize;
import com.qq.e.banner.BannerView;

public final class GdtBannerAd extends AbstractBannerAd {

	private BannerView adView;

	private int cachedHeight = -1;

	@Override
	public void addAdView(Activity activity, LinearLayout adLayout) {
		// Creation, insertion and the single loadAd call all sit behind this null check, so later
		// showIn calls do nothing.
		if (adView == null) {

			// Writes to standard output on creation and again with the view's runtime class name.
			System.out.println("doAddAd");

			adView = new BannerView(activity, AdSize.BANNER,

					"YOUR_GDT_POSITION_ID");

			adLayout.addView(adView, 0, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			System.out.println(adView.getClass().getName());

			AdRequest adr = new AdRequest();
			adr.refresh = 32000;
			adView.loadAd(adr);
		}
	}

	@Override
	public void reloadAd() {
		// Automatically
	}

	@Override
	public int count() {
		int val = 0;
		if (adView == null) {
			val = 0;
		} else if (cachedHeight > 0) {
			val = cachedHeight;
		} else {
			cachedHeight = adView.getMeasuredHeight();
			val = cachedHeight;
		}
		return val;
	}

	@Override
	public void destroy() {
		// nothing
	}

}
