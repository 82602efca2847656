/*
 * Second button of the completed-puzzle dialog; it calls openTopic on the game fragment held by
 * the presenter.
 */
package com.lorsalor.play.crossword.board;

import android.content.DialogInterface;

final class QuitClickListener implements DialogInterface.OnClickListener {
	final ResultPresenter presenter;

	QuitClickListener(ResultPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		presenter.callback.openTopic();
	}

}
