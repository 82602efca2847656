/*
 * Declares a single count() method that returns an int.
 */
package com.lorsalor.play.crossword.board;

public interface Countable {
	int count();
}
