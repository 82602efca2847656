/*
 * Lists the stage groups as headers, each followed by its stage rows. Header labels come from the
 * group's position. Each stage row's views are found once, kept in a StageHolder stored in the
 * row's tag, and filled by bind on every show.
 */
package com.calvario.adapter.quest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lorsalor.play.crossword.R;

import java.util.List;

/** Groups and their stages; group ids are group ids, child ids level ids. */
public class StageAdapter extends BaseExpandableListAdapter {

	final List<StageGroup> groups;

	public StageAdapter(List<StageGroup> groups) {
		this.groups = groups;
	}

	public int getGroupCount() {
		return groups.size();
	}

	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).stages.size();
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).stages.get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		// The group id comes from GroupRef.id rather than the position, so it stays the same when
		// groups are listed in another order.
		return groups.get(groupPosition).group.id;
	}

	public long getChildId(int groupPosition, int childPosition) {
		// A child's id is its stage's level id, which is the puzzle code plus 100000.
		return groups.get(groupPosition).stages.get(childPosition).word.id;
	}

	public boolean hasStableIds() {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent gives the row its layout params without attaching it. The
			// cast below treats this layout's root as a TextView and writes the 1-based group
			// position into it.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stage_group, parent, false);
		}
		((TextView) convertView).setText("第" + (groupPosition + 1) + "组");
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stage_item, parent, false);
			// The holder is made only when the row is first inflated. A recycled row brings its
			// holder along in the tag.
			convertView.setTag(new StageHolder(convertView));
		}
		((StageHolder) convertView.getTag()).bind((StageItem) getChild(groupPosition, childPosition), childPosition);
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
