// Stand-in for Umeng analytics (online config refresh): the parameters are local, nothing to fetch.
package com.umeng.a;

import android.content.Context;

public class g {

	public static void c(Context context) {
	}
}
