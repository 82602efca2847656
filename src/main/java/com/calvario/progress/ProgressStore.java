/*
 * Keeps a process-wide store of per-level progress and saved boards, loaded from answer.json in
 * the app's files directory and written back whole by save. get and the static board helpers call
 * init first, so the file is read lazily and read again only for a different application context.
 * Progress is keyed by level id. Boards are keyed by the LevelState id, which save writes as the
 * JSON key and init parses back. Every save rewrites the file from both maps.
 */
package com.calvario.progress;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Progress and boards of all levels, kept in files/answer.json.
 */
public class ProgressStore {

	private static ProgressStore instance;

	private Context app;

	private final Map<Integer, LevelProgress> progress = new HashMap<Integer, LevelProgress>();

	private final Map<Integer, LevelState> boards = new HashMap<Integer, LevelState>();

	/**
	 * Reads answer.json once per application; a missing or unreadable file gives an empty store.
	 */
	public static void init(Context context) {
		// Application contexts are compared by identity, so repeated calls in one process keep the
		// store already loaded.
		if (instance != null && instance.app == context.getApplicationContext()) {
			return;
		}
		// The new instance is published before the file is read, so a parse failure leaves it
		// holding only the entries read up to that point, possibly none.
		instance = new ProgressStore();
		instance.app = context.getApplicationContext();
		File file = file(context);
		if (!file.exists()) {
			return;
		}
		try {
			// The file length sizes the buffer; the loop stops when the buffer is full or read
			// returns 0 or -1.
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			try {
				for (int off = 0, n; off < data.length && (n = in.read(data, off, data.length - off)) > 0;) {
					off += n;
				}
			} finally {
				in.close();
			}
			JSONObject json = new JSONObject(new String(data, "UTF-8"));
			JSONArray levels = json.getJSONArray("levels");
			for (int i = 0; i < levels.length(); i++) {
				JSONObject level = levels.getJSONObject(i);
				LevelProgress item = new LevelProgress(level.getInt("id"));
				// JSON names map as solved to solvedCount, time to totalTime and best to bestTime,
				// the same names save writes.
				item.solvedCount = level.getInt("solved");
				item.totalTime = level.getLong("time");
				item.bestTime = level.getLong("best");
				instance.progress.put(item.id, item);
			}
			JSONObject boards = json.getJSONObject("boards");
			for (Iterator<String> ids = boards.keys(); ids.hasNext();) {
				String id = ids.next();
				JSONArray rows = boards.getJSONArray(id);
				// Each stored row string becomes one char array, so row lengths come from the file
				// rather than from level info.
				char[][] grid = new char[rows.length()][];
				for (int r = 0; r < grid.length; r++) {
					grid[r] = rows.getString(r).toCharArray();
				}
				instance.boards.put(Integer.valueOf(id), new LevelState(Integer.parseInt(id), grid));
			}
		} catch (Exception e) {
			// Any read or JSON error is only logged, and the store stays usable with what it
			// holds.
			e.printStackTrace();
		}
	}

	public static ProgressStore get(Context context) {
		init(context);
		return instance;
	}

	private static File file(Context context) {
		return new File(context.getFilesDir(), "answer.json");
	}

	public LevelProgress getProgress(int id) {
		return progress.get(id);
	}

	public void addProgress(LevelProgress item) {
		progress.put(item.id, item);
	}

	/**
	 * Writes every progress and board.
	 */
	public void save(Context context) {
		try {
			JSONArray levels = new JSONArray();
			for (LevelProgress item : progress.values()) {
				JSONObject level = new JSONObject();
				level.put("id", item.id);
				level.put("solved", item.solvedCount);
				level.put("time", item.totalTime);
				level.put("best", item.bestTime);
				levels.put(level);
			}
			JSONObject grids = new JSONObject();
			for (LevelState state : boards.values()) {
				JSONArray rows = new JSONArray();
				for (char[] row : state.grid) {
					rows.put(new String(row));
				}
				grids.put(String.valueOf(state.id), rows);
			}
			// Opening the stream truncates the old file before the new JSON is written.
			FileOutputStream out = new FileOutputStream(file(context));
			try {
				out.write(new JSONObject().put("levels", levels).put("boards", grids).toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only saves; nothing else is released here.
	 */
	public void unregister(Context context) {
		save(context);
	}

	public static void saveBoard(Context context, LevelState state) {
		get(context).boards.put(state.id, state);
		// Each board save writes the whole file, progress included.
		instance.save(context);
	}

	public static LevelState getLevelState(Context context, int levelId) {
		return get(context).boards.get(levelId);
	}
}
