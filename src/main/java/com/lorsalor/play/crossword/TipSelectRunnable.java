/*
 * Selects a stored row in TipActivity's list when run; TipActivity posts it after setting up the
 * list.
 */
package com.lorsalor.play.crossword;

final class TipSelectRunnable implements Runnable {

	final TipActivity activity;
	private final int position;

	TipSelectRunnable(TipActivity activity, int position)
	{
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void run()
	{
		activity.listView.setSelection(position);
	}
}
