/*
 * Share button of the completed-puzzle dialog; it calls sharePicture on the game fragment held by
 * the presenter.
 */
package com.lorsalor.play.crossword.board;

import android.content.DialogInterface;

final class ReplayClickListener implements DialogInterface.OnClickListener {
	final ResultPresenter presenter;

	ReplayClickListener(ResultPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		presenter.callback.sharePicture();
	}
}
