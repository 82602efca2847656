/*
 * Checks RecommendActivity's list of entries grouped under headers: tapping an entry with a URL
 * starts a view intent for it, and an entry without one looks for an app market, showing a toast
 * when none can be found.
 */
package com.lorsalor.play.crossword;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

	@Test
	public void listsEntriesUnderHeadersAndTapOpensUrl() {
		RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.recommend_list);
		// two headers and three enabled entries
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("益智游戏", ((RecommendItem) list.getItemAtPosition(0)).getTitle());
		assertEquals("每日诗词", ((RecommendItem) list.getItemAtPosition(4)).getTitle());
		list.performItemClick(null, 1, 1);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Row 1 is the first entry under the first header and opens its URL with ACTION_VIEW.
		assertEquals("http://www.example.com/idiom.apk", view.getDataString());
	}

	@Test
	public void entryWithoutUrlToastsWhenNoMarket() {
		RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		// With activity checking on, Robolectric fails any started intent that no activity
		// resolves, so the market lookup ends in the toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		((ListView) activity.findViewById(R.id.recommend_list)).performItemClick(null, 2, 2);
		assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
	}
}
