/*
 * Handles a tap on a ListDialog row. It dismisses the dialog, returns focus to the list, then
 * passes the row index to the ItemListener if one is set. When a non-empty title fills row 0,
 * positions shift down by one, so tapping position 2 reports index 1.
 */
package com.lorsalor.widget.choice;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	
	private String title;
	private ItemListener listener;
	private Dialog dialog;
	private ListView list;
	
	ItemClickListener(String title, ItemListener listener, Dialog dialog, ListView list) {
		this.title = title;
		this.listener = listener;
		this.dialog = dialog;
		this.list = list;
	}
	
	private void notifySelected(int index) {
		if(listener != null) {
			listener.select(index);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		
		if(this.title == null || this.title.equals("") || position - 1 < 0) {
			dialog.dismiss();
			list.requestFocus();
			notifySelected(position);
		} else {
			dialog.dismiss();
			list.requestFocus();
			notifySelected(position - 1);
		}

	}

}
