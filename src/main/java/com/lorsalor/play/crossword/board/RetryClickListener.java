/*
 * Dialog button handler that scores again by calling showResult on the presenter's game field,
 * which must already be set.
 */
package com.lorsalor.play.crossword.board;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener {

	final ResultPresenter presenter;
	
	public RetryClickListener(ResultPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		presenter.showResult(presenter.game);
		
	}
	
}
