/*
 * Banner around a TAdView: constructing it initialises MobWINManager and destroy tears that down,
 * so destroy belongs at the end of the object's use. The view is created once on the first
 * addAdView; reloadAd and the listener callbacks are empty.
 */
package com.lorsalor.game.banner;

import android.app.Activity;
import android.widget.LinearLayout;

import com.tencent.exmobwin.MobWINManager;
import com.tencent.exmobwin.banner.AdListener;
import com.tencent.exmobwin.banner.TAdView;

public final class MobWinBannerAd extends AbstractBannerAd implements AdListener {

	private TAdView adView;
	private int cachedHeight;

	public MobWinBannerAd(Activity activity) {
		MobWINManager.init(activity, 1);
		cachedHeight = -1;
	}

	@Override
	public void addAdView(Activity activity, LinearLayout adLayout) {
		// Guarded so the view and its listener are set up once; it is inserted at index 0 with
		// full width.
		if (adView == null) {

			System.out.println("doAddAd");

			adView = new TAdView(activity);
			adView.setAdListener(this);

			adLayout.addView(adView, 0, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			System.out.println(adView.getClass().getName());

		}
	}

	@Override
	public void reloadAd() {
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
	public void onReceiveAd() {

	}

	@Override
	public void onReceiveFailed(int errorCode) {

	}

	@Override
	public void destroy() {
		MobWINManager.destroy();
	}

}
