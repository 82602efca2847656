package com.calvario.progress;

/**
 * Progress of one level: solved words, play time and best time in ms (bestTime <= 0: never
 * completed).
 */
public class LevelProgress {

	public final int id;

	public int solvedCount;

	public long totalTime;

	public long bestTime;

	public LevelProgress(int id) {
		this.id = id;
	}
}
