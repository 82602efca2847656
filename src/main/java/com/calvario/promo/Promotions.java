package com.calvario.promo;

import android.content.Context;

/**
 * The running promotion, from the online parameters.
 */
public class Promotions {

	/** The promo_code parameter; 0 when empty or no number. */
	public static int pendingCode(Context context) {
		try {
			return Integer.parseInt(com.umeng.a.a.a(context, "promo_code"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
