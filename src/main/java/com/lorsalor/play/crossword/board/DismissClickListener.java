package com.lorsalor.play.crossword.board;

import android.content.DialogInterface;

/**
 * Bound to the show button so the failed dialog just closes, with no further action.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
	final ResultPresenter presenter;

	DismissClickListener(ResultPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog is already closed
	}

}
