// Stand-in for the ad SDK's missing com.qq.e.util.AdReport: the network type as a page parameter.
package com.qq.e.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class AdReport {

	public static String getParams(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		String type = info == null ? "none" : info.getTypeName();
		return "'nt':'" + (type == null ? "" : type.toLowerCase()) + "'";
	}
}
