/*
 * Gives out random praise lines and builds the letter choices for a word. PuzzleGame registers
 * each answer with add and keeps the returned index. getLetters later uses that index to mix the
 * answer's characters with other characters from a shuffled pool. All state is static and shared
 * by every puzzle in the process.
 */
package com.calvario.board;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Praise texts and the letters offered for a word: its own characters among others of the pool.
 */
public class CellText {

	/** Letters offered per word. */
	public static final int LETTERS = 12;

	private static final String[] PRAISES = { "太棒了！", "答对了！", "真聪明！", "好厉害！", "继续加油！" };

	private static final String POOL = "天地人山水风云花月日星春秋心手口大小上下中东西南北金木火土光明";

	/**
	 * Entries are only ever appended. An entry's position is the index handed out by add and later
	 * passed to getLetters.
	 */
	private static final List<String> answers = new ArrayList<String>();

	private static final Random random = new Random();

	private static List<Character> pool;

	/**
	 * The pool is built once, on the first call. getLetters calls this itself, so calling it
	 * earlier is not required.
	 */
	public static void init() {
		if (pool == null) {
			pool = new ArrayList<Character>();
			for (char c : POOL.toCharArray()) {
				pool.add(c);
			}
		}
	}

	public static String getPraise() {
		return PRAISES[random.nextInt(PRAISES.length)];
	}

	/**
	 * The list's size after the append gives the new entry's index; synchronized keeps append and
	 * size together.
	 */
	static synchronized int add(String answer) {
		answers.add(answer);
		return answers.size() - 1;
	}

	/** The word's characters and other characters of the pool, shuffled. */
	public static char[] getLetters(int index) {
		init();
		String answer = answers.get(index);
		List<Character> letters = new ArrayList<Character>();
		for (char c : answer.toCharArray()) {
			letters.add(c);
		}
		List<Character> others = new ArrayList<Character>(pool);
		Collections.shuffle(others, random);
		// The list is topped up to LETTERS from the shuffled pool. A 4-character answer gets 8
		// others. An answer of 12 or more characters gets none, and the result can be longer than
		// LETTERS.
		for (int i = 0; letters.size() < LETTERS && i < others.size(); i++) {
			// Pool characters already in the answer are skipped, so the extras never repeat one of
			// the word's characters.
			if (answer.indexOf(others.get(i)) < 0) {
				letters.add(others.get(i));
			}
		}
		// A second shuffle mixes the answer's characters in among the extras.
		Collections.shuffle(letters, random);
		char[] result = new char[letters.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = letters.get(i);
		}
		return result;
	}
}
