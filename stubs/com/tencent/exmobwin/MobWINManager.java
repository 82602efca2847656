// Stand-in for the MobWIN SDK's public MobWINManager: nothing to start or stop without its server.
package com.tencent.exmobwin;

import android.app.Activity;

public final class MobWINManager {

	public static void init(Activity activity, int mode) {
	}

	public static void destroy() {
	}
}
