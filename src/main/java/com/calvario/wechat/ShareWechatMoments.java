package com.calvario.wechat;

import android.app.Activity;

import com.calvario.share.ShareManager;
import com.lorsalor.play.crossword.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.e;

import java.io.File;

/**
 * Shares to WeChat Moments. Also holds the Weibo client state read at start: accessToken = installed,
 * expireTime = the API level it supports.
 */
public class ShareWechatMoments {

	public static boolean accessToken;

	public static int expireTime;

	public static void share(Activity activity, String text, File image, String transaction, String toast) {
		WXEntryActivity.successToast = toast;
		ShareManager.send(activity, ShareManager.get(activity).isReady() ? e.CLIENT : null, null, text, image);
	}
}
