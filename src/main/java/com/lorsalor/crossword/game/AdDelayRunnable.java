/*
 * Shows the fragment's banner ad inside the adLayout view one second after onCreate, or does
 * nothing when no adapter exists, as after onDestroy or with the disabled channel.
 */
package com.lorsalor.crossword.game;

import android.widget.LinearLayout;

import com.lorsalor.play.crossword.R;

final class AdDelayRunnable implements Runnable {
	final GameFragment fragment;

    AdDelayRunnable(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void run() {
		LinearLayout adView = (LinearLayout) fragment.findView(R.id.adLayout);
		if (fragment.adAdapter != null) {
			fragment.adAdapter.showIn(fragment.homeActivity, adView);
		}
	}

}
