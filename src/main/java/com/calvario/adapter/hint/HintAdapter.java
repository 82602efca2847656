/*
 * Shows the clue picker as an expandable list: each HintGroup is a bold header row and each of its
 * HintItems is a plain text row below it. Headers and clue rows share one row builder, which
 * reuses a recycled TextView when the list offers one.
 */
package com.calvario.adapter.hint;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Clue groups (across, down) and their clues as text rows.
 */
public class HintAdapter extends BaseExpandableListAdapter {

	private final List<HintGroup> groups;

	public HintAdapter(List<HintGroup> groups) {
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int group) {
		// the screen expands both groups even when it has no puzzle, so no group yet
		return group < groups.size() ? groups.get(group).items.size() : 0;
	}

	@Override
	public HintGroup getGroup(int group) {
		return groups.get(group);
	}

	@Override
	public HintItem getChild(int group, int child) {
		return groups.get(group).items.get(child);
	}

	@Override
	public long getGroupId(int group) {
		// Ids are positions: the group id is the group's index and the child id is the index
		// within its group.
		return group;
	}

	@Override
	public long getChildId(int group, int child) {
		return child;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
		TextView row = row(view, parent, getGroup(group).title);
		// Bold is what sets a header apart; clue rows get their look from row() alone.
		row.setTypeface(Typeface.DEFAULT_BOLD);
		return row;
	}

	@Override
	public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
		return row(view, parent, getChild(group, child).text);
	}

	private TextView row(View view, ViewGroup parent, String text) {
		// The recycled view is used only if it is a TextView. Padding, size and text are set again
		// on every call, so nothing from the row's earlier use carries over.
		TextView row = view instanceof TextView ? (TextView) view : new TextView(parent.getContext());
		row.setPadding(40, 16, 16, 16);
		row.setTextSize(16);
		row.setText(text);
		return row;
	}

	@Override
	public boolean isChildSelectable(int group, int child) {
		return true;
	}
}
