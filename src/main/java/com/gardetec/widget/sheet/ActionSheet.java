/*
 * Shows labelled items through ListDialog and reports either the picked Item or a cancel to a
 * listener. Callers create the sheet, call setup with the title, items and listener, and then call
 * show. The rows follow the List order, and select maps a row index back to that Item.
 */
package com.gardetec.widget.sheet;

import android.content.Context;

import com.lorsalor.widget.choice.ItemListener;
import com.lorsalor.widget.choice.ListDialog;

import java.util.List;

/**
 * A bottom list of choices with a cancel row, shown through the choice ListDialog.
 */
public class ActionSheet implements ItemListener {

	public static class Item {

		public int id;
		String text;

		public Item(int id, String text) {
			this.id = id;
			this.text = text;
		}

	}

	public interface Listener {

		void onCancel();

		void onItemClick(Item item);

	}

	final Context context;
	CharSequence title;
	List<Item> items;
	Listener listener;

	ActionSheet(Context context) {
		this.context = context;
	}

	public static ActionSheet create(Context context) {
		return new ActionSheet(context);
	}

	public ActionSheet setup(CharSequence title, CharSequence message, List<Item> items, Listener listener) {
		this.title = title;
		this.items = items;
		this.listener = listener;
		return this;
	}

	public void show() {
		String[] texts = new String[items.size()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = items.get(i).text;
		}
		ListDialog.create(context, title == null ? null : title.toString(), texts, null, this);
	}

	@Override
	public void select(int index) {
		// Negative indexes and indexes past the list, such as a cancel row, are reported through
		// onCancel.
		if (index >= 0 && index < items.size()) {
			listener.onItemClick(items.get(index));
		} else {
			listener.onCancel();
		}
	}

}
