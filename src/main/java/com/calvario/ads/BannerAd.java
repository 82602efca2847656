package com.calvario.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorsalor.game.banner.AdWallHelper;
import com.lorsalor.game.banner.GdtBannerAd;

/** The app wall (show) and a banner along the bottom of the screen (refresh, hide). */
public class BannerAd {

	public long lastShown;

	private GdtBannerAd banner;

	private LinearLayout layout;

	public void show(Activity activity) {
		AdWallHelper.showAdWall(activity);
	}

	/** Adds the banner on the first call and shows it again; nothing when ads are off. */
	public void refresh(Activity activity) {
		if (!AdSettings.isEnabled(activity)) {
			return;
		}
		if (layout == null) {
			layout = new LinearLayout(activity);
			activity.addContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			banner = new GdtBannerAd();
			banner.showIn(activity, layout);
		}
		layout.setVisibility(View.VISIBLE);
		banner.refresh();
	}

	public void hide() {
		if (layout != null) {
			layout.setVisibility(View.GONE);
		}
	}
}
