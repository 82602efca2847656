/*
 * Adapter for ListDialog's list. It lays out an optional title row, the caller's choices, an
 * optional image row and an optional cancel row, each with its own layout. The constructor builds
 * the row list and a parallel type array (0 choice, 1 title, 2 image, 3 cancel). getView picks the
 * layout by that type and reuses a recycled view only when its ViewHolder records the same type.
 */
package com.lorsalor.widget.choice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsalor.play.crossword.R;

import java.util.ArrayList;
import java.util.List;

final class ChoiceAdapter extends BaseAdapter {

	private List items;
	private Context context;
	
	private int[] itemTypes;
	
	private boolean hasTitle = false;
	
	public ChoiceAdapter(Context context, 
			String title, String[] items, String img, String cancel) {
		this.context = context;
		if(items == null || items.length == 0) {
			this.items = new ArrayList();
		} else {
			this.items = toList(items);
		}
		
		// Sized for the choices plus the three optional rows. For example, two choices with title,
		// image and cancel give length 5: title at 0, choices at 1 and 2 keeping type 0, image at
		// 3 and cancel at 4.
		itemTypes = new int[this.items.size() + 3];
		if(!TextUtils.isEmpty(title)) {
			itemTypes[0] = 1;
			hasTitle = true;
			this.items.add(0, title);
		}
		if(!TextUtils.isEmpty(img)) {
			itemTypes[this.items.size()] = 2;
			this.items.add(img);
		}
		if(!TextUtils.isEmpty(cancel)) {
			itemTypes[this.items.size()] = 3;
			this.items.add(cancel);
		}
	}
	
	private String getText(int position) {
		return (String) this.items.get(position);
	}
	
	private static List toList(String[] items) {
		if(items == null || items.length == 0) {
			return null;
		}
		List list = new ArrayList();
		for(int i = 0; i < items.length; i++) {
			list.add(items[i]);
		}
		return list;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String lbl = getText(position);
		View v = null;
		ViewHolder holder;
		int type = itemTypes[position];
		// A recycled row of another type has the wrong layout, so a fresh one is inflated instead.
		if (convertView == null
				|| ((ViewHolder) convertView.getTag()).type != type) {
			holder = new ViewHolder();
			if(type == 0) {
				v = View.inflate(context, R.layout.crossword_dialog_choice_item_default, null);
			} else if(type == 1) {
				v = View.inflate(context, R.layout.crossword_dialog_choice_item_header, null);
			} else if(type == 2) {
				v = View.inflate(context, R.layout.crossword_dialog_choice_item_thumb, null);
			} else if(type == 3) {
				v = View.inflate(context, R.layout.crossword_dialog_choice_item_operation, null);
			}
			holder.label = (TextView) v.findViewById(R.id.choice_item_txt);
			holder.type = type;
			v.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			v = convertView;
		}
		
		holder.label.setText(lbl);
		
		return v;
	}

	@Override
	public boolean isEnabled(int position) {
		// The title row is never clickable.
		if(position == 0 && this.hasTitle) {
			return false;
		}
		return super.isEnabled(position);
	}
}
