/*
 * Handles the confirmation dialog opened by showRestartDialog; it ignores which, so every click
 * routed here calls resetBoard on the fragment.
 */
package com.lorsalor.crossword.game;

import android.content.DialogInterface;

final class ResetDialogListener implements DialogInterface.OnClickListener {
    final GameFragment fragment;

    ResetDialogListener(GameFragment fragment) {
        this.fragment = fragment;
    }


    @Override
	public void onClick(DialogInterface dialog, int which) {
        this.fragment.resetBoard();
	}

}
