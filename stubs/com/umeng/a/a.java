// Stand-in for Umeng analytics (MobclickAgent): session calls do nothing; online parameters come from a local setting.
package com.umeng.a;

import android.content.Context;

public class a {

	/** Online parameter {@code key}, read from the local setting; "" when unset. */
	public static String a(Context context, String key) {
		return context.getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE).getString(key, "");
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}
}
