// Stand-in for the iFlytek speech SDK's SpeechUtility: nothing to set up, no recogniser here.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
