/*
 * Sets up the iFlytek speech service with its app id, then initialises the shared App state from
 * this application object when the process starts.
 */
package com.lorsalor.play.crossword;

import android.app.Application;

import com.iflytek.cloud.SpeechUtility;

public class CrosswordApplication extends Application {
	
	@Override
    public void onCreate() {
		SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");  
    	super.onCreate();
    	App.init(this);
    }
	
}
