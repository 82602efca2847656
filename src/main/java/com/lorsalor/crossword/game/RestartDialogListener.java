/*
 * Handles the confirmation dialog opened by showRetryDialog; it ignores which, so every click
 * routed here calls clearBoard on the fragment.
 */
package com.lorsalor.crossword.game;

import android.content.DialogInterface;

final class RestartDialogListener implements DialogInterface.OnClickListener {
    final GameFragment fragment;

    RestartDialogListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
        this.fragment.clearBoard();
	}
}
