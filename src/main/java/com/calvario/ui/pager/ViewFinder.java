package com.calvario.ui.pager;

import android.app.Activity;
import android.view.View;

import com.lorsalor.play.crossword.R;

/**
 * The board page, inflated at once so its views can be looked up before the pager shows it.
 */
public class ViewFinder {

	public final View page;

	public ViewFinder(Activity activity) {
		page = activity.getLayoutInflater().inflate(R.layout.battle_board, null);
	}

	public View findView(int id) {
		return page.findViewById(id);
	}
}
