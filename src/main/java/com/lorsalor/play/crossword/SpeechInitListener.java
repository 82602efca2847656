/*
 * Logs a warning with the activity's class name for any non-zero init code. A zero code passes
 * silently.
 */
package com.lorsalor.play.crossword;

import android.util.Log;

import com.iflytek.cloud.InitListener;

/**
 * Reports a failed start of the speech engine.
 */
class SpeechInitListener implements InitListener {

	private final BattleActivity activity;

	SpeechInitListener(BattleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInit(int code) {
		if (code != 0)
			Log.w("speech", activity.getClass().getSimpleName() + ": speech init failed, code " + code);
	}
}
