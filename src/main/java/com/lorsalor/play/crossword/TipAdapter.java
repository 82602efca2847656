/*
 * Holds the rows TipActivity builds and renders them as header rows or clue rows, telling them
 * apart by HintEntry.position. Sections follow each entry's section field. The pinned header looks
 * up the first row of the current section to show its text, and clue rows show a marker until
 * their word is done.
 */
package com.lorsalor.play.crossword;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsalor.widget.segmentlist.SegmentListAdapter;

import java.util.Vector;

/**
 * Header rows and clue rows in sections. Only clue rows, which have position >= 0, are clickable.
 */
public final class TipAdapter extends SegmentListAdapter {

	private LayoutInflater inflater;
	protected Activity activity;
	private Vector items;

	final TipActivity owner;

	public TipAdapter(TipActivity owner, Activity activity)
	{
		super();
		this.owner = owner;
		this.activity = activity;
		// The inflater is taken once from the activity and used for every row.
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getPositionForSection(int position)
	{
		// Returns the first row carrying that section, which in the list TipActivity builds is the
		// header. Returns -1 when none does, including before any items are set.
		for (int i = 0, n = getCount(); i < n; i++) {
			if (getItemAt(i).section == position) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void configurePinnedHeader(View v, int position)
	{
		int pos = getSectionForPosition(position);
		// Example: if the top visible row is a clue in section 1, the header row of section 1
		// supplies the pinned text.
		HintEntry item = getItemAt(getPositionForSection(pos));
		((TextView) v).setText(item.text);
	}

	public void setItems(Vector vector)
	{
		// The given vector is stored as the row list, and the list is told to redraw.
		items = vector;
		notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		return false;
	}

	@Override
	public int getSectionForPosition(int position)
	{
		return getItemAt(position).section;
	}

	public HintEntry getItemAt(int position)
	{
		// Returns null while no items are set; getCount is 0 then, so the list asks for no rows.
		return items == null ? null : (HintEntry) items.elementAt(position);
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		return isEnabled(position) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null) {
			if (getItemViewType(position) == 0) {
				view = inflater.inflate(R.layout.recommend_header, null);
			}
			else {
				view = inflater.inflate(R.layout.tip_item, null);
			}
		}
		HintEntry item = getItemAt(position);
		if (getItemViewType(position) == 0) {
			((TextView) view).setText(item.text);
		}
		else {
			View stateView = view.findViewById(R.id.recommend_item_icon);
			TextView textView = (TextView) view.findViewById(R.id.recommend_item_name);
			// A finished word hides the marker with INVISIBLE, which keeps its space so the text
			// stays aligned.
			stateView.setVisibility(item.done ? View.INVISIBLE : View.VISIBLE);
			textView.setText(item.text);
		}
		return view;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// position >= 0 marks a clue row. The same test drives getItemViewType.
		return getItemAt(position).position >= 0;
	}
}
