/*
 * Holds the application-wide data as static singletons. init builds one Manager and one Saver from
 * the application context, then loads the reminder queue and the reminder store. Manager owns the
 * reminder queue and store, the record store, the last-topic history and the solutions cache, and
 * one SolutionStore backs both the records and the cache. init must run before any getter is used,
 * and Saver falls back to Manager's stores when it is given null.
 */
package com.lorsalor.play.crossword;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardetec.game.data.RecordStore;
import com.gardetec.game.data.RemindQueue;
import com.gardetec.game.data.ReminderStore;
import com.gardetec.game.data.Topic;
import com.gardetec.game.util.PrefUtils;
import com.lorsalor.game.puzzle.PuzzleRecord;
import com.lorsalor.game.puzzle.SolutionStore;

/**
 * The data of the topics screens, set up once by CrosswordApplication.
 */
public final class App {

	static Context context;
	static Manager manager;
	static Saver saver;

	public static void init(Context ctx) {
		// The application context is kept so that the static field does not hold on to an
		// activity.
		context = ctx.getApplicationContext();
		manager = new Manager(context);
		saver = new Saver();
		manager.load();
	}

	public static boolean isDebug() {
		return PrefUtils.getDebug(context) != 0;
	}

	public static Manager getManager() {
		return manager;
	}

	public static Saver getSaver() {
		return saver;
	}

	public static final class Manager {

		final RemindQueue queue;
		final ReminderStore store;
		final RecordStore records;
		final History history;
		final Cache cache;

		Manager(Context context) {
			// A single SolutionStore backs both records and cache, so saves through either one
			// reach the same store.
			SolutionStore db = new SolutionStore(context);
			queue = new RemindQueue(context);
			store = new ReminderStore(context, queue);
			records = new RecordStore(db);
			history = new History(context.getSharedPreferences("history", Context.MODE_PRIVATE));
			cache = new Cache(db);
		}

		public RemindQueue getRemindQueue() {
			return queue;
		}

		public ReminderStore getReminderStore() {
			return store;
		}

		public History getHistory() {
			return history;
		}

		public Cache getCache() {
			return cache;
		}

		public void load() {
			queue.load();
			// The queue is loaded before the store that was built with it.
			store.load();
		}

	}

	public static final class History {

		final SharedPreferences prefs;

		History(SharedPreferences prefs) {
			this.prefs = prefs;
		}

		public int getLastTopicId() {
			return prefs.getInt("last_topic", 0);
		}

		public void setLastTopicId(int id) {
			prefs.edit().putInt("last_topic", id).commit();
		}

	}

	/**
	 * A topic's answers, kept in the solutions table.
	 */
	public static final class Cache {

		final SolutionStore db;

		Cache(SolutionStore db) {
			this.db = db;
		}

		public void save(Topic topic) {
			db.saveSolution(topic.board.saveProgress(true));
		}

		public void remove(Topic topic) {
			PuzzleRecord record = topic.board.record;
			// Resetting the progress before saving writes the cleared progress into the solutions
			// table.
			record.resetProgress();
			db.saveSolution(record);
		}

	}

	public static final class Saver {

		/**
		 * A null store means the Manager's own record store is committed.
		 */
		public void commitRecords(RecordStore store) {
			(store != null ? store : manager.records).commit();
		}

		public void commitReminders(ReminderStore store) {
			(store != null ? store : manager.store).commit();
		}

	}

}
