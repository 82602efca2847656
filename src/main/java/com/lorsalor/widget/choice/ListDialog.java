/*
 * Builds and shows a bottom-anchored choice dialog and returns it. The list is filled by
 * ChoiceAdapter, with a localized cancel label added as its last row, and taps go to
 * ItemClickListener. Touching outside the dialog cancels it.
 */
package com.lorsalor.widget.choice;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorsalor.play.crossword.R;

public final class ListDialog {
	public static Dialog create(Context context, String title, 
			String[] items, String imgUrl, ItemListener listener) {
		String cancel = context.getString(R.string.crossword_choicelist_action_cancel);
		final Dialog dlg = new Dialog(context, R.style.ChoiceDialogFull);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.crossword_dialog_choice, null);
		// A minimum width far beyond the window keeps the layout as wide as the dialog allows.
		layout.setMinimumWidth(10000);
		ListView list = (ListView) layout.findViewById(R.id.choice_list_available);
		list.setAdapter(new ChoiceAdapter(context, title, items, imgUrl, cancel));
		list.setDividerHeight(0);

		// The title is passed so that click positions are shifted past the header
		// row.
		list.setOnItemClickListener(new ItemClickListener(title, listener, dlg, list));

		Window window = dlg.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.x = 0;
		// Bottom gravity with a large negative y offset keeps the window at the bottom of the
		// screen.
		layoutParams.y = -1000;
		layoutParams.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(layoutParams);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();

		return dlg;
	}
}
