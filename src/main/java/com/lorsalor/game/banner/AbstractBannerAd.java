/*
 * Base for banner ads: showIn hands the layout to the subclass's addAdView, refresh decides when
 * reloadAd runs, and each subclass reports its measured height through count().
 */
package com.lorsalor.game.banner;

import android.app.Activity;
import android.widget.LinearLayout;

import com.lorsalor.play.crossword.board.Countable;

public abstract class AbstractBannerAd implements Countable {

	private long lastRefreshTime = -1;

	final public void showIn(Activity activity, LinearLayout adLayout) {
		addAdView(activity, adLayout);
	}

	/**
	 * The first call always reloads; later calls reload only when at least 30000 ms have passed
	 * since the previous call, not the previous reload, because the stamp moves on every call.
	 * Calls at 0, 20 and 45 s reload only at 0.
	 */
	final public void refresh() {
		if (lastRefreshTime < 0) {
			// This is used for init the ad as well
			reloadAd();
			lastRefreshTime = System.currentTimeMillis();
		} else {
			long now = System.currentTimeMillis();
			if (now - lastRefreshTime >= 30000) {
				reloadAd();
			}
			lastRefreshTime = now;
		}
	}

	abstract protected void addAdView(Activity activity, LinearLayout adLayout);

	abstract protected void reloadAd();

	abstract public void destroy();

}
