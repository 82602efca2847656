package com.lorsalor.game.banner;

import android.app.Activity;
import android.widget.LinearLayout;

import com.qq.e.banner.f;
import com.qq.e.banner.g;

public final class GdtBannerAd extends AbstractBannerAd {

	private g adView;

	private int cachedHeight = -1;

	@Override
	public void addAdView(Activity activity, LinearLayout adLayout) {
		// The view is created and added only once. Later calls, even with another layout, do
		// nothing.
		if (adView == null) {

			System.out.println("doAddAd");

			adView = new g(activity, f.a,

					"YOUR_GDT_POSITION_ID");

			adLayout.addView(adView, 0, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			System.out.println(adView.getClass().getName());

			com.qq.e.b.c adr = new com.qq.e.b.c();
			int sdkFlag = com.qq.e.a.d.a;
			adr.b = 32000;
			adView.a(adr);
		}
	}

	/**
	 * Nothing happens here, so refresh() only tracks timing for this banner.
	 */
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
