/*
 * Robolectric tests of the two share-callback activities. Each activity gets a response code in
 * its intent extras and must be finishing right after setup. WeChat code 0 must add five coins to
 * the saved user settings and show the configured toast text. Weibo code 2 must show a failure
 * toast and leave the coins at zero.
 */
package com.lorsalor.play.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvario.settings.UserSettings;
import com.lorsalor.play.crossword.sinaapi.WBShareActivity;
import com.lorsalor.play.crossword.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareResultTest {

	/**
	 * Puts one int extra under key and runs the activity through create, start and resume with
	 * setup(), so the response is handled before the test inspects it.
	 */
	private Activity open(Class<? extends Activity> type, String key, int code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, code);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void wechatSuccessPaysRewardAndFinishes() {
		int coins = UserSettings.get(RuntimeEnvironment.getApplication()).coins;
		WXEntryActivity.successToast = "分享成功，+5枚金币";
		assertTrue(open(WXEntryActivity.class, "_wxapi_baseresp_errcode", 0).isFinishing());
		assertEquals(coins + 5, UserSettings.get(RuntimeEnvironment.getApplication()).coins);
		// The toast text sits in the first child of the toast's view group, so it is read from
		// there rather than through getTextOfLatestToast.
		TextView toast = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
		assertEquals("分享成功，+5枚金币", toast.getText().toString());
	}

	@Test
	public void weiboFailureToastsAndFinishes() {
		assertTrue(open(WBShareActivity.class, "_weibo_resp_errcode", 2).isFinishing());
		assertEquals("未知原因，发送失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, UserSettings.get(RuntimeEnvironment.getApplication()).coins);
	}
}
