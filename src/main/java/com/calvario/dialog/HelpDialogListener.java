package com.calvario.dialog;

/**
 * Receives the share target picked in the HelpDialog (1-5).
 */
public interface HelpDialogListener {
	void sendResult(int shareType);
}
