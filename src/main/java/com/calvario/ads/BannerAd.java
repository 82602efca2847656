package com.calvario.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorsalor.game.banner.AdWallHelper;
import com.lorsalor.game.banner.GdtBannerAd;

/** The app wall (show) and a banner at the bottom of the screen, below its content (refresh, hide). */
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
			// below the content in the screen's own vertical root, which gives up the room
			ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
			((ViewGroup) content.getChildAt(0)).addView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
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
