/*
 * Scores a submitted crossword and shows the outcome in an IconDialog. showResult compares each
 * masked cell of game.cells with the answer character at the same row and column, then checks
 * whether every open cell matched. A full match ends the game through the fragment and offers
 * share or quit. Otherwise progress is saved and the matched percentage is reported, with continue
 * or show. Button clicks reach the fragment through listener classes that hold this presenter and
 * call its callback field.
 */
package com.lorsalor.play.crossword.board;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.lorsalor.crossword.game.GameFragment;
import com.lorsalor.game.puzzle.CrosswordGrid;
import com.lorsalor.game.puzzle.PuzzleRecord;
import com.lorsalor.game.util.DurationFormatter;
import com.lorsalor.play.crossword.HomeActivity;
import com.lorsalor.play.crossword.R;
import com.lorsalor.widget.dialog.IconDialog;

public final class ResultPresenter {
	public HomeActivity activity;
	
	/**
	 * RetryClickListener reads this field; showResult never assigns it, so it must be set before a
	 * retry click.
	 */
	public CrosswordGrid game;
		
	GameFragment callback;

	public ResultPresenter(HomeActivity activity, GameFragment callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	public final void showResult(CrosswordGrid game) {
		game.record.setSubmitCount(game.record.getSubmitCount() + 1);
		
		String answerRow;
		char[][] grids = game.cells;
		int matchCount = 0;
		for(int i = 0; i < grids.length; i++) {
			answerRow = game.puzzle.content[i];

			for(int j = 0; j < grids[i].length; j++) {
				// Only cells with a positive mask entry are scored. Row i's answer string is
				// indexed by column j, so it must be at least as long as the grid row.
				if(game.puzzle.contentMask[i][j] > 0) {
					if(grids[i][j] == answerRow.charAt(j)) {
						matchCount++;
					}
				}				
			}							
		}
		
		game.countFilledCells();
		int openCount = game.countOpenCells();
		
		// This is equal means that the user has completed the puzzle
		if(matchCount == openCount) {
			callback.giveUp();

			PuzzleRecord record = game.saveProgress(false);
			int submitCount = record.getSubmitCount();
			int duration = record.getDuration();
			int tips = record.getTipCount();
			int errors = record.getErrCount();
			int retries = record.getRetryCount();

			String title = activity.getString(R.string.crossword_result_success, submitCount);
			String message;
			// With no retries the shorter detail string is used; otherwise the retry count is
			// passed as an extra argument.
			if(retries == 0) {
				message = 
						activity.getString(R.string.crossword_result_success_detail_1, 
								DurationFormatter.formatDuration(activity, duration), 
								tips, 
								errors);
			} else {
				message = activity.getString(
						R.string.crossword_result_success_detail_2, 
						DurationFormatter.formatDuration(activity, duration), 
						tips, 
						errors, 
						retries);
			}
			
			// Add color and style
			SpannableString ss = new SpannableString(title);
			// Styles the last two characters of the formatted title bold italic and green.
			int start = title.length() - 2;
			int end = title.length();
			ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(0xff00ff00), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			IconDialog.create(activity, ss, message, 
					activity.getString(R.string.crossword_result_action_share), 
					activity.getString(R.string.crossword_result_action_quit), 
					new ReplayClickListener(this), new QuitClickListener(this));
			
		} else {
			int submitCount = game.saveProgress(false).getSubmitCount();
			// Integer percentage, rounded down: 7 matches out of 10 open cells gives 70. The same
			// value fills both placeholders of the detail string.
			int percent = matchCount * 100 / openCount;
			String title = activity.getString(R.string.crossword_result_failed, submitCount);
			String message = activity.getString(R.string.crossword_result_failed_detail, percent, percent);
			
			// Add color and style
			SpannableString ss = new SpannableString(title);
			// In this branch the last three title characters are styled, in red.
			int start = title.length() - 3;
			int end = title.length();
			ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(0xffff0000), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			IconDialog.create(activity, ss, message, 
					activity.getString(R.string.crossword_result_action_continue), 
					activity.getString(R.string.crossword_result_action_show), 
					new NextClickListener(this), new DismissClickListener(this));
		}
	}
}
