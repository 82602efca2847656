package com.lorsalor.play.crossword;

import android.app.Activity;

/** Runs the splash's set-up, opens the home screen and closes the splash. */
final class LaunchTask implements Runnable {
	final Activity activity;
	final SplashActivity splash;

	LaunchTask(Activity activity, SplashActivity splash) {
		this.activity = activity;
		this.splash = splash;
	}

	public final void run() {
		splash.initialize();
		MainActivity.start(activity);
		activity.finish();
	}
}
