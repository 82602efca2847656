/*
 * Keeps the unlocked topics, in unlock order, with their state, percent, play count and time,
 * stored as a JSON array under "entries" in the reminders preferences. load replaces the list from
 * storage and commit writes it back whole. The setters change only topics already unlocked and
 * need a commit to persist. State 2 counts as complete for getCurrent and getPendingCount, and
 * passing compares percent with a threshold. The RemindQueue supplies the catalog used to find
 * locked topics, count all topics and look up titles.
 */
package com.gardetec.game.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The unlocked topics in unlock order with their progress, kept as JSON in preferences.
 */
public final class ReminderStore {

	final SharedPreferences prefs;
	final RemindQueue queue;
	final ArrayList<ReminderEntry> entries = new ArrayList<ReminderEntry>();

	public ReminderStore(Context context, RemindQueue queue) {
		this.prefs = context.getSharedPreferences("reminders", Context.MODE_PRIVATE);
		this.queue = queue;
	}

	public void load() {
		entries.clear();
		try {
			// A missing key reads as an empty array.
			JSONArray a = new JSONArray(prefs.getString("entries", "[]"));
			// A missing field or bad JSON ends the loop there, and only the entries already added
			// are kept.
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				ReminderEntry e = new ReminderEntry(o.getInt("id"));
				e.state = o.getInt("state");
				e.percent = o.getInt("percent");
				e.playCount = o.getInt("plays");
				e.time = o.getLong("time");
				entries.add(e);
			}
		} catch (JSONException e) {
		}
	}

	public void commit() {
		JSONArray a = new JSONArray();
		try {
			for (ReminderEntry e : entries) {
				a.put(new JSONObject().put("id", e.topicId).put("state", e.state)
						.put("percent", e.percent).put("plays", e.playCount).put("time", e.time));
			}
		} catch (JSONException e) {
		}
		// The whole list replaces the stored string, and commit writes it synchronously.
		prefs.edit().putString("entries", a.toString()).commit();
	}

	public int size() {
		return entries.size();
	}

	public ReminderEntry get(int index) {
		return entries.get(index);
	}

	public int indexOf(int id) {
		// A linear search by topic id; -1 means the topic is not unlocked.
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).topicId == id) {
				return i;
			}
		}
		return -1;
	}

	public ReminderEntry getEntry(int id) {
		int i = indexOf(id);
		return i < 0 ? null : entries.get(i);
	}

	/**
	 * The entry unlocked after id, wrapping round to the first.
	 */
	public ReminderEntry getNext(int id) {
		// For the last entry, index plus one equals size and wraps to 0. An id that is not
		// unlocked gives -1 and so returns entry 0. An empty list makes the modulo divide by zero
		// and throw ArithmeticException.
		return entries.get((indexOf(id) + 1) % entries.size());
	}

	/**
	 * The first unlocked topic not yet complete, else the last unlocked one; null when none.
	 */
	public ReminderEntry getCurrent() {
		for (ReminderEntry e : entries) {
			// With states 2, 2, 1 the third entry is returned; when all are 2, the fallback
			// returns the last.
			if (e.state != 2) {
				return e;
			}
		}
		return entries.isEmpty() ? null : entries.get(entries.size() - 1);
	}

	/**
	 * The topic unlocked last, the one a reminder offers.
	 */
	public int getDailyTopicId() {
		return entries.isEmpty() ? 0 : entries.get(entries.size() - 1).topicId;
	}

	/**
	 * An unlocked topic not yet passed at threshold may earn a bonus while a topic is still locked.
	 */
	public boolean checkPass(int id, int threshold) {
		ReminderEntry e = getEntry(id);
		// queue.next scans the catalog for the first topic without an entry here, so once every
		// topic is unlocked this is false.
		return e != null && !e.isPassed(threshold) && queue.next(this) != null;
	}

	public int getPendingCount() {
		int n = 0;
		for (ReminderEntry e : entries) {
			if (e.state != 2) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Whether every topic of the catalog is unlocked and passed at threshold.
	 */
	public boolean allPassed(int threshold) {
		// unlock never adds duplicates, so fewer entries than catalog topics means at least one
		// topic is still locked.
		if (entries.size() < queue.size()) {
			return false;
		}
		for (ReminderEntry e : entries) {
			if (!e.isPassed(threshold)) {
				return false;
			}
		}
		return true;
	}

	public void unlock(int id) {
		// Unlocking twice does nothing; a new entry goes to the end to keep unlock order, with its
		// counters at zero.
		if (getEntry(id) == null) {
			entries.add(new ReminderEntry(id));
		}
	}

	public void setTime(int id, long ms) {
		ReminderEntry e = getEntry(id);
		if (e != null) {
			e.time = ms;
		}
	}

	public void setProgress(int id, int percent, int state, int playCount) {
		ReminderEntry e = getEntry(id);
		if (e != null) {
			e.percent = percent;
			e.state = state;
			e.playCount = playCount;
		}
	}

	/**
	 * Unlike setProgress, this leaves the play count and time as they were.
	 */
	public void setResult(int id, int percent, int state) {
		ReminderEntry e = getEntry(id);
		if (e != null) {
			e.percent = percent;
			e.state = state;
		}
	}

	/**
	 * An inner, non-static class, so getTitle can reach the store's queue.
	 */
	public final class ReminderEntry {

		final int topicId;
		int state;
		int percent;
		int playCount;
		long time;

		ReminderEntry(int topicId) {
			this.topicId = topicId;
		}

		public int getTopicId() {
			return topicId;
		}

		public int getState() {
			return state;
		}

		public int getPercent() {
			return percent;
		}

		public int getPlayCount() {
			return playCount;
		}

		public boolean isPassed(int threshold) {
			return percent >= threshold;
		}

		public String getTitle() {
			RemindQueue.RemindItem item = queue.find(topicId);
			// An id missing from the catalog gives an empty title.
			return item == null ? "" : item.entry.title;
		}

	}

}
