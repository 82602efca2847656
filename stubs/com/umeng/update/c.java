// Stand-in for the Umeng update agent: no update server, the check does nothing.
package com.umeng.update;

import android.content.Context;

public class c {

	public static void a(Context context) {
	}
}
