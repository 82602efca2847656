/*
 * Robolectric tests of the about screens: the version line, which screen each menu row opens, the
 * share chooser, the toast when no market app exists, the app name substituted into the hope text,
 * and copying the contact email. clickRow clicks a row by its position inside a menu group and
 * reports what the click started.
 */
package com.lorsalor.play.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsalor.play.crossword.R;
import com.lorsalor.play.crossword.RecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	private static String clickRow(Activity activity, int group, int row) {
		((ViewGroup) activity.findViewById(group)).getChildAt(row).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Gives null when nothing was started, the class name for an explicit intent, and
		// otherwise the intent's action.
		return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
	}

	@Test
	public void rowsOpenTheScreensAndShare() {
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("填字游戏 版本 1.0", ((TextView) about.findViewById(R.id.versionText)).getText().toString());
		assertEquals(HopeActivity.class.getName(), clickRow(about, R.id.menuGroup0, 0));
		assertEquals(ThanksActivity.class.getName(), clickRow(about, R.id.menuGroup0, 1));
		assertEquals(RecommendActivity.class.getName(), clickRow(about, R.id.menuGroup1, 0));
		assertEquals(ContactActivity.class.getName(), clickRow(about, R.id.menuGroup2, 0));
		((ViewGroup) about.findViewById(R.id.menuGroup1)).getChildAt(2).performClick();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("m.wandoujia.com/apps/com.lorsalor.play.crossword"));
	}

	@Test
	public void rateWithoutMarketShowsTip() {
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// checkActivities(true) makes starting an intent that no activity resolves fail, so the
		// rate row's market intent cannot open and nothing is recorded as started.
		shadowOf(about.getApplication()).checkActivities(true);
		assertEquals(null, clickRow(about, R.id.menuGroup1, 1));
		assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hopeShowsTextWithAppName() {
		Activity hope = Robolectric.buildActivity(HopeActivity.class).setup().get();
		String text = ((TextView) hope.findViewById(R.id.contentText)).getText().toString();
		assertTrue(text.startsWith("感谢你打开填字游戏"));
		// The {appName} placeholder must have been replaced in the shown text.
		assertFalse(text.contains("{appName}"));
	}

	@Test
	public void contactCopiesTappedEntry() {
		Activity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
		// Tapping the email row must copy that text to the primary clip and show a toast.
		contact.findViewById(R.id.emailText).performClick();
		ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("support@lorsalor.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("邮箱已复制", ShadowToast.getTextOfLatestToast());
	}
}
