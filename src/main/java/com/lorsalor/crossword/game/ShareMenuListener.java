/*
 * Maps action-menu positions to fragment calls, using the forShare flag fixed when
 * showActionsDialog built the list. Position 0 shares a picture or opens the new-puzzle dialog, 1
 * opens the topic, 2 asks to retry or restart; other positions do nothing.
 */
package com.lorsalor.crossword.game;

import com.lorsalor.widget.choice.ItemListener;

final class ShareMenuListener implements ItemListener {
    final GameFragment fragment;
    private final boolean forShare;

    ShareMenuListener(GameFragment fragment, boolean forShare) {
        this.fragment = fragment;
        this.forShare = forShare;
    }

    @Override
    public void select(int itemId) {
		switch (itemId) {
		case 0:
			if (this.forShare) {
                this.fragment.sharePicture();
			} else {
                this.fragment.showNewPuzzleDialog();
			}
			break;
		case 1:
            this.fragment.openTopic();
			break;
		case 2:
			if (this.forShare) {
                this.fragment.showRetryDialog();
			} else {
                this.fragment.showRestartDialog();
			}
			break;
		default:
			break;
		}
    }
}
