/*
 * Holds the player's settings and coins as a process-wide object loaded from the user_settings
 * preferences. The int settings sit in public fields that line up by position with KEYS. save(int,
 * int) writes one of them by index, while save(Context) writes all six plus the chapter map,
 * stored as a "chapter:level," string that the constructor parses back.
 */
package com.calvario.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseIntArray;

/**
 * The player's settings and coins, kept in shared preferences.
 */
public class UserSettings {

	/** Preference names of the int settings; save(int, int) takes the index. */
	private static final String[] KEYS = { "coins", "last_level", "last_promo", "panel_mode", "keyboard_visible", "tip_shown" };

	private static UserSettings instance;

	private final Context app;

	private final SharedPreferences prefs;

	public int coins;

	public int lastLevelId;

	public int lastPromoCode;

	public int panelMode;

	public int keyboardVisible;

	public int tipShown;

	/** Chapter to the level chosen last in it. */
	public final SparseIntArray questLevels = new SparseIntArray();

	private UserSettings(Context context) {
		app = context;
		prefs = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
		coins = prefs.getInt(KEYS[0], 0);
		lastLevelId = prefs.getInt(KEYS[1], 0);
		lastPromoCode = prefs.getInt(KEYS[2], 0);
		// Defaults when unset: panel mode 2, keyboard visible 1, every other setting 0.
		panelMode = prefs.getInt(KEYS[3], 2);
		keyboardVisible = prefs.getInt(KEYS[4], 1);
		tipShown = prefs.getInt(KEYS[5], 0);
		// A stored "3:12,5:40," gives chapter 3 to level 12 and chapter 5 to level 40. split drops
		// the trailing empty item, and an empty string yields one empty item that has no colon and
		// is skipped.
		for (String pair : prefs.getString("quest_levels", "").split(",")) {
			int colon = pair.indexOf(':');
			// colon > 0 also skips items that start with a colon.
			if (colon > 0) {
				questLevels.put(Integer.parseInt(pair.substring(0, colon)), Integer.parseInt(pair.substring(colon + 1)));
			}
		}
	}

	public static UserSettings get(Context context) {
		Context app = context.getApplicationContext();
		// A different application context causes a fresh load from preferences.
		if (instance == null || instance.app != app) {
			instance = new UserSettings(app);
		}
		return instance;
	}

	public void setLevel(int chapter, int levelId) {
		// Kept in memory only until save(Context) writes the map.
		questLevels.put(chapter, levelId);
	}

	/** Adds (or with a negative delta takes) coins and saves. */
	public void addCoins(Context context, int delta) {
		coins += delta;
		// Only the coins key is written; other changed fields wait for save(Context). The total is
		// not clamped, so a delta larger than the balance leaves it below zero.
		save(0, coins);
	}

	/** The share reward. */
	public void markShared(Context context) {
		addCoins(context, 5);
	}

	public void save(int key, int value) {
		// key is an index into KEYS, 0 to 5; commit writes synchronously.
		prefs.edit().putInt(KEYS[key], value).commit();
	}

	public void save(Context context) {
		// The order must match KEYS, because the loop below pairs them by index.
		int[] values = { coins, lastLevelId, lastPromoCode, panelMode, keyboardVisible, tipShown };
		StringBuilder levels = new StringBuilder();
		for (int i = 0; i < questLevels.size(); i++) {
			levels.append(questLevels.keyAt(i)).append(':').append(questLevels.valueAt(i)).append(',');
		}
		SharedPreferences.Editor editor = prefs.edit().putString("quest_levels", levels.toString());
		for (int i = 0; i < KEYS.length; i++) {
			editor.putInt(KEYS[i], values[i]);
		}
		editor.commit();
	}
}
