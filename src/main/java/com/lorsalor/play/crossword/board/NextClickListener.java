/*
 * Continue button of the failed-result dialog; it calls markErrors on the game fragment held by
 * the presenter.
 */
package com.lorsalor.play.crossword.board;

import android.content.DialogInterface;

final class NextClickListener implements DialogInterface.OnClickListener {
	final ResultPresenter presenter;

	NextClickListener(ResultPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		presenter.callback.markErrors();
	}

}
