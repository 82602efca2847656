// Stand-in for the iFlytek speech SDK's RecognizerDialog: there is no recogniser here, so init reports failure and show() reports an error.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {
	public static final int NO_ENGINE = 21001;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		if (initListener != null)
			initListener.onInit(NO_ENGINE);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		if (listener != null)
			listener.onError(new SpeechError("没有可用的语音识别"));
	}
}
