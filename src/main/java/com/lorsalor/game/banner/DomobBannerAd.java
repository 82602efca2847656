/*
 * Banner that creates one i view on its first addAdView, places it at the top of the layout,
 * forwards reloadAd to it and reports its measured height from count().
 */
package com.lorsalor.game.banner;

import android.app.Activity;
import android.widget.LinearLayout;

import cn.domob.android.ads.f;
import cn.domob.android.ads.i;

public final class DomobBannerAd extends AbstractBannerAd implements f {

	private i adView;

	private int cachedHeight = -1;

	@Override
	public void addAdView(Activity activity, LinearLayout adLayout) {
		// The null check keeps repeated showIn calls from adding a second view; the view goes in
		// at index 0 with full width.
		if (adView == null) {
			adView = new i(activity, "YOUR_DOMOB_PUBLISHER_ID", "YOUR_DOMOB_PLACEMENT_ID", "320x50");
			adView.setOnAdListener(this);
			adLayout.addView(adView, 0, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void reloadAd() {
		if (adView != null) {
			adView.j();
		}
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
