/*
 * Builds a Baidu mobile search url for a clue, URL-encoded as UTF-8. It falls back to the search
 * home page when the clue is empty or encoding fails.
 */
package com.gardetec.game.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlUtils {

	public static String getHelpUrl(String clue) {
		if (TextUtils.isEmpty(clue)) {
			return "http://m.baidu.com/";
		}
		try {
			return "http://m.baidu.com/s?word=" + URLEncoder.encode(clue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "http://m.baidu.com/";
		}
	}

}
