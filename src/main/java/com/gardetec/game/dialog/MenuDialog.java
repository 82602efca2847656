/*
 * Shows the help menu as a list dialog built from a chosen subset of option ids, and reports the
 * chosen id or a cancel to a listener. Callers create the dialog, set the options and the
 * listener, and then call show. Both must be set first, because show reads options and select
 * calls listener.
 */
package com.gardetec.game.dialog;

import android.content.Context;

import com.lorsalor.play.crossword.R;
import com.lorsalor.widget.choice.ItemListener;
import com.lorsalor.widget.choice.ListDialog;

/**
 * The help menu: option ids 1 clear answers, 2 ask friends, 3 web help.
 */
public class MenuDialog implements ItemListener {

	public interface Listener {

		void onCancel(MenuDialog dialog);

		void onItemClick(MenuDialog dialog, int which);

	}

	final Context context;
	int[] options;
	Listener listener;

	MenuDialog(Context context) {
		this.context = context;
	}

	public static MenuDialog create(Context context) {
		return new MenuDialog(context);
	}

	public void setOptions(int[] options) {
		this.options = options;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void show() {
		String[] labels = context.getResources().getStringArray(R.array.gboard_menu_options);
		String[] texts = new String[options.length];
		for (int i = 0; i < texts.length; i++) {
			// Option ids start at 1, so id 2 takes labels[1]. An id larger than the string array
			// throws here.
			texts[i] = labels[options[i] - 1];
		}
		ListDialog.create(context, null, texts, null, this);
	}

	@Override
	public void select(int index) {
		// Any index at or past options.length is reported as a cancel rather than as an id.
		if (index < options.length) {
			listener.onItemClick(this, options[index]);
		} else {
			listener.onCancel(this);
		}
	}

}
