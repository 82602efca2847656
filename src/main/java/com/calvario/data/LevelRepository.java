/*
 * Loads the stage layout from levels.json into chapters, their groups and the groups' stages. Each
 * stage is checked against the puzzle catalog and counted by its clues. A single static instance
 * serves every caller, and get loads it on first use. Lookups go chapter to groups, group to
 * stages, and stage back to its chapter through the group map. getLevel reads a stage's crossword
 * from the catalog on each call.
 */
package com.calvario.data;

import android.content.Context;

import com.lorsalor.game.puzzle.Puzzle;
import com.lorsalor.game.puzzle.PuzzleCatalog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chapters, groups and stages of assets/levels.json over the puzzles of assets/puzzles.json. A
 * stage's level id is its puzzle code + 100000.
 */
public class LevelRepository {

	/**
	 * All stages in asset order.
	 */
	public static class Bank {

		/**
		 * Stages whose puzzle loaded, in the order read. Stages with no puzzle are left out.
		 */
		public final List<WordEntry> words = new ArrayList<WordEntry>();

		/** The stage of a level id, or null. */
		public WordEntry getLevel(int id) {
			// A linear scan by level id.
			for (WordEntry word : words) {
				if (word.id == id) {
					return word;
				}
			}
			return null;
		}
	}

	private static LevelRepository instance;

	public final Bank bank = new Bank();

	PuzzleCatalog catalog;

	/**
	 * Set only after read returns normally.
	 */
	private boolean loaded;

	private final Map<Integer, PuzzleMeta> chapters = new HashMap<Integer, PuzzleMeta>();

	/**
	 * Chapter id to that chapter's groups.
	 */
	private final Map<Integer, List<GroupRef>> groups = new HashMap<Integer, List<GroupRef>>();

	/**
	 * Group id to the stages in that group.
	 */
	private final Map<Integer, List<WordEntry>> words = new HashMap<Integer, List<WordEntry>>();

	/**
	 * Group id to the id of the chapter holding it.
	 */
	private final Map<Integer, Integer> chapterOfGroup = new HashMap<Integer, Integer>();

	public static void init(Context context) {
		// A different application context replaces the instance. The new repository starts
		// unloaded and is read again.
		if (instance == null || instance.catalog.context != context.getApplicationContext()) {
			instance = new LevelRepository();
			instance.catalog = new PuzzleCatalog(context.getApplicationContext());
		}
	}

	/**
	 * Reads the assets once; a failed read leaves the repository empty and is tried again on the
	 * next call.
	 */
	public static void load(Context context) {
		init(context);
		if (!instance.loaded) {
			try {
				instance.read(context);
				instance.loaded = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static LevelRepository get(Context context) {
		load(context);
		return instance;
	}

	/**
	 * The crossword of a stage, read from the catalog.
	 */
	public static LevelInfo getLevel(Context context, int levelId) throws IOException {
		// The level id minus 100000 gives the catalog code; level 100042 reads code 42.
		Puzzle puzzle = get(context).catalog.loadPuzzle(levelId - 100000);
		if (puzzle == null) {
			throw new IOException("no puzzle for level " + levelId);
		}
		return new LevelInfo(levelId, puzzle.horizontalClues, puzzle.verticalClues, puzzle.content);
	}

	private void read(Context context) throws Exception {
		InputStream in = context.getAssets().open("levels.json");
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until read returns 0 or -1, copying only the n bytes filled each time.
		for (int n; (n = in.read(buf)) > 0;) {
			data.write(buf, 0, n);
		}
		in.close();
		// The catalog entries must be loaded before loadPuzzle is called for each stage below.
		if (!catalog.loadEntries()) {
			throw new IOException("puzzles.json");
		}
		JSONArray chapterArray = new JSONObject(data.toString("UTF-8")).getJSONArray("chapters");
		for (int i = 0; i < chapterArray.length(); i++) {
			JSONObject chapter = chapterArray.getJSONObject(i);
			int chapterId = chapter.getInt("id");
			// chain and order are optional and default to 0.
			chapters.put(chapterId, new PuzzleMeta(chapter.getString("title"), chapter.optInt("chain"), chapter.optInt("order")));
			List<GroupRef> refs = new ArrayList<GroupRef>();
			JSONArray groupArray = chapter.getJSONArray("groups");
			for (int j = 0; j < groupArray.length(); j++) {
				JSONObject group = groupArray.getJSONObject(j);
				int groupId = group.getInt("id");
				refs.add(new GroupRef(groupId));
				chapterOfGroup.put(groupId, chapterId);
				List<WordEntry> stages = new ArrayList<WordEntry>();
				JSONArray stageArray = group.getJSONArray("stages");
				for (int k = 0; k < stageArray.length(); k++) {
					JSONObject stage = stageArray.getJSONObject(k);
					int code = stage.getInt("code");
					Puzzle puzzle = catalog.loadPuzzle(code);
					// A stage whose puzzle the catalog lacks is dropped, so a group can list fewer
					// stages than its JSON array.
					if (puzzle == null) {
						continue;
					}
					WordEntry word = new WordEntry(code + 100000, groupId, stage.getInt("minScore"));
					// The count is across clues plus down clues, which gives the stage's word
					// count.
					word.cellCount = puzzle.horizontalClues.length + puzzle.verticalClues.length;
					stages.add(word);
					bank.words.add(word);
				}
				// If two groups share an id, the later group's stages replace the earlier ones
				// here.
				words.put(groupId, stages);
			}
			groups.put(chapterId, refs);
		}
	}

	public Bank getMeta() {
		return bank;
	}

	/** The groups of a chapter in stored order; empty for an unknown chapter. */
	public List<GroupRef> getGroupRefs(int chapter) {
		List<GroupRef> refs = groups.get(chapter);
		// The empty list is new on each call and is not stored, so adding to it changes nothing.
		return refs != null ? refs : new ArrayList<GroupRef>();
	}

	public PuzzleMeta getGroup(int chapter) {
		return chapters.get(chapter);
	}

	/** The stages of a group; empty for an unknown group. */
	public List<WordEntry> getWords(int groupId) {
		List<WordEntry> stages = words.get(groupId);
		return stages != null ? stages : new ArrayList<WordEntry>();
	}

	/** The chapter holding a stage, or 0. */
	public int getGroupIndex(int levelId) {
		WordEntry word = bank.getLevel(levelId);
		// Every stage in the bank had its group recorded during read, so a known level always
		// finds a chapter.
		return word != null ? chapterOfGroup.get(word.groupId) : 0;
	}
}
