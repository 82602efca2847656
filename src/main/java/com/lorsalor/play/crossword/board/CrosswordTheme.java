/*
 * Holds the board colors with fixed defaults; CrosswordView fills in the paints and sizes from
 * these colors whenever it lays out the board, and the paints stay null until then.
 */
package com.lorsalor.play.crossword.board;

import android.graphics.Color;
import android.graphics.Paint;

public final class CrosswordTheme {
	public int lineColor, gridColor, fillColor, numberColor, highlightColor, hintColor, letterColor;
	
	Paint circlePaint, gridPaint, selectionPaint, numberPaint, highlightPaint, hintPaint;
	Paint letterPaint, noteLetterPaint;
	float strokeWidth, unit;
	
	public CrosswordTheme() {
		lineColor = Color.BLACK;
		gridColor = 0x66000000;
		fillColor = Color.WHITE;
		numberColor = Color.BLACK;
		highlightColor = Color.GREEN;
		hintColor = Color.RED;
		letterColor = 0xFF003000;	
	}
	


}
