/*
 * Lists the puzzles named in the puzzles.json asset and loads a Puzzle by its code. loadEntries
 * must run first, since the lookups only search the in-memory list; lookups are linear, and a
 * duplicated code resolves to its first entry.
 */
package com.lorsalor.game.puzzle;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PuzzleCatalog {

	public Context context;
	/**
	 * Holds PuzzleEntry objects only, which are cast back on each read.
	 */
	public Vector puzzles;

	public PuzzleCatalog(final Context context) {
		this.context = context;
		this.puzzles = new Vector(29);
	}

	public PuzzleEntry getEntry(final int index) {
		return (PuzzleEntry) puzzles.get(index);
	}

	public PuzzleEntry findEntryByCode(final long puzzleCode) {
		for (Iterator iter = puzzles.iterator(); iter.hasNext();) {
			PuzzleEntry pe = (PuzzleEntry) iter.next();
			if (pe.code == puzzleCode) {
				return pe;
			}
		}
		return null;
	}

	/**
	 * Clears the list first so repeated calls don't duplicate entries. A missing or empty "array"
	 * still returns true with an empty list; any exception returns false and may leave the list
	 * partly filled.
	 */
	public boolean loadEntries() {
		puzzles.clear();
		try {
			final AssetManager assets = context.getAssets();
			InputStream is = assets.open("puzzles.json");
			int off = 0;
			byte[] buff = new byte[10240];
			for (;;) {
				final int r = is.read(buff, off, buff.length - off);
				if (r == -1) {
					break;
				}
				off += r;
				// The buffer grows by 1024 bytes whenever a read fills it.
				if (buff.length == off) {
					final byte[] tmp = new byte[buff.length + 1024];
					System.arraycopy(buff, 0, tmp, 0, buff.length);
					buff = tmp;
				}
			}
			String content = new String(buff, 0, off, "UTF-8");
			is.close();

			JSONObject jo = new JSONObject(content);
			JSONArray ja = jo.optJSONArray("array");
			if (ja == null || ja.length() == 0) {
				return true;
			}
			final int len = ja.length();
			for (int j = 0; j < len; j++) {
				JSONObject item = ja.getJSONObject(j);
				puzzles.add(new PuzzleEntry(item));
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public int indexOfCode(final long code) {
		for (int j = 0; j < puzzles.size(); j++) {
			final PuzzleEntry p = (PuzzleEntry) puzzles.get(j);
			if (p.code == code) {
				return j;
			}
		}
		return -1;
	}

	/**
	 * Opens the entry's file from the puzzles/ asset folder and stamps the code and variant 1;
	 * returns null when the code is unknown or loading throws.
	 */
	public Puzzle loadPuzzle(final long code) {
		final PuzzleEntry pe = findEntryByCode(code);
		if (pe != null) {
			try {
				Puzzle puzzle = new Puzzle(context, "puzzles/" + pe.fileName);
				puzzle.code = code;
				puzzle.variant = 1;
				return puzzle;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
