package com.calvario.weibo;

import android.app.Activity;

import com.calvario.share.ShareManager;
import com.calvario.wechat.ShareWechatMoments;
import com.lorsalor.play.crossword.sinaapi.WBShareActivity;
import com.sina.weibo.sdk.api.a.g;

import java.io.File;

/**
 * Shares to Weibo (mode 1 with the picture, 2 text only); without the client the system share chooser is offered.
 */
public class ShareWeibo {

	public static void share(Activity activity, String title, String text, File image, int mode, String toast) {
		WBShareActivity.successToast = toast;
		boolean client = ShareWechatMoments.accessToken && ShareWechatMoments.expireTime > 0;
		ShareManager.send(activity, client ? g.CLIENT : null, title, text, mode == 1 ? image : null);
	}
}
