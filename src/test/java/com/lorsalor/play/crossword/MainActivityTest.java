/*
 * Checks MainActivity's home screen against the ProgressStore and UserSettings singletons: coins
 * and the first chapter's badge count, buttons that start the battle board, a chapter list and the
 * shop dialog. Setting progress or lastLevelId before the activity is built changes the badge and
 * the level the battle button starts. A promo code in shared preferences is paid once on the first
 * launch that sees it.
 */
package com.lorsalor.play.crossword;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvario.progress.LevelProgress;
import com.calvario.progress.ProgressStore;
import com.calvario.settings.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsCoinsBadgesAndOpensBattleChaptersAndShop() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("0", text(home.getWindow().getDecorView(), R.id.money));
		// With no progress the first chapter's badge shows 5.
		assertEquals("5", text(home.getWindow().getDecorView(), R.id.quest_one_count));
		home.findViewById(R.id.battle_button).performClick();
		Intent battle = shadowOf(home).getNextStartedActivity();
		assertEquals(BattleActivity.class.getName(), battle.getComponent().getClassName());
		// The level id is carried under an empty-string key.
		assertEquals(100001, battle.getIntExtra("", 0));
		home.findViewById(R.id.quest_three_button).performClick();
		// The third chapter button starts its screen with id 3.
		assertEquals(3, shadowOf(home).getNextStartedActivity().getIntExtra("id", 0));
		home.findViewById(R.id.shop_button).performClick();
		assertEquals("填字商店", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.shop_title));
	}

	@Test
	public void aStageAtItsMinScoreLeavesTheBadgeAndBattleContinuesTheLastLevel() {
		// Ten solved words on level 100001 bring the first chapter's badge down from 5 to 4.
		LevelProgress progress = new LevelProgress(100001);
		progress.solvedCount = 10;
		ProgressStore.get(app).addProgress(progress);
		// The battle button continues with this level instead of 100001.
		UserSettings.get(app).lastLevelId = 100004;
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("4", text(home.getWindow().getDecorView(), R.id.quest_one_count));
		home.findViewById(R.id.battle_button).performClick();
		assertEquals(100004, shadowOf(home).getNextStartedActivity().getIntExtra("", 0));
	}

	@Test
	public void promoCodePaysTwoHundredCoinsOnce() {
		// commit() writes the code at once, before the activity built on the next line reads it.
		app.getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE).edit().putString("promo_code", "501").commit();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals("天气降温，赠送200金币。", text(tip.getWindow().getDecorView(), R.id.dlg_message));
		assertEquals("200", text(home.getWindow().getDecorView(), R.id.money));
		tip.dismiss();
		// A second launch with the same code in place leaves the coins at 200, so the code pays
		// once.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(200, UserSettings.get(app).coins);
	}
}
