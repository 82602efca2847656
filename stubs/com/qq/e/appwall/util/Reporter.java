// Stand-in for the app wall's missing com.qq.e.appwall.util.Reporter (only kept by the controller).
package com.qq.e.appwall.util;

import android.content.Context;

public final class Reporter {

	public Reporter(Context context) {
	}
}
