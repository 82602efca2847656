/*
 * Flattens the recommendation catalog into one list of rows for a sectioned list view. Each
 * category contributes a header row followed by one row per entry, all tagged with the category's
 * index as their section. Header rows are disabled and use the header layout, while entry rows are
 * enabled and use the item layout. Installed flags start false and change only in
 * refreshInstalled, which queries the package manager and redraws.
 */
package com.lorsalor.play.crossword;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsalor.recommend.RecommendCategory;
import com.lorsalor.recommend.RecommendEntry;
import com.lorsalor.recommend.RecommendManager;
import com.lorsalor.widget.segmentlist.SegmentListAdapter;

import java.util.Vector;

final class RecommendAdapter extends SegmentListAdapter {

	/**
	 * Built once in the constructor and never rebuilt, so row positions stay fixed.
	 */
	private Vector<RecommendItem> items;

	private RecommendManager catalog;

	final RecommendActivity activity;

	public RecommendAdapter(RecommendActivity activity, Context context)
	{
		super();
		this.activity = activity;
		catalog = new RecommendManager(context);
		items = new Vector<RecommendItem>(23);
		buildItems();
	}

	private void buildItems()
	{
		RecommendCategory category;
		RecommendEntry entry;
		// Order example: categories A with 2 entries and B with 1 give rows header A, A1, A2,
		// header B, B1, with sections 0, 0, 0, 1, 1.
		int n = catalog.categories.size();
		for (int i = 0; i < n; i++) {
			category = catalog.getCategory(i);
			items.add(new RecommendItem(activity, category, i));
			for (int j = 0, ne = category.entries.size(); j < ne; j++) {
				entry = category.getEntry(j);
				items.add(new RecommendItem(activity, entry, i));
			}
		}
	}

	private RecommendItem getItemAt(int position)
	{
		return items.elementAt(position);
	}

	@Override
	public int getPositionForSection(int position)
	{
		// A linear scan returns the first row of the section, which is its header row; for section
		// 1 in the example above that is row 3. Returns -1 when no row has that section.
		for (int i = 0, n = getCount(); i < n; i++) {
			if (getItemAt(i).section == position) {
				return i;
			}
		}
		return -1;
	}

	public void refreshInstalled()
	{
		PackageManager pm = activity.getPackageManager();
		PackageInfo pi;

		for (RecommendItem item : items) {
			if (item.app == null) {
				continue;
			}
			pi = null;
			try {
				// An unknown package throws NameNotFoundException, leaving pi null, so the item is
				// marked not installed.
				pi = pm.getPackageInfo(item.app.packageName, 0);
			}
			catch (PackageManager.NameNotFoundException nnfe) {
			}
			item.installed = pi != null;
		}
		// Redraws rows so installed icons match the new flags.
		notifyDataSetChanged();
	}

	@Override
	public void configurePinnedHeader(View v, int position)
	{
		// Maps any visible row to its section's header row and shows that header's title; row 4 in
		// the example above gives section 1, row 3 and title B.
		int pos = getSectionForPosition(position);
		RecommendItem item = getItemAt(getPositionForSection(pos));
		((TextView) v).setText(item.getTitle());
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

	@Override
	public int getCount()
	{
		return items.size();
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
		// Type 1 is for app rows and 0 for headers. Because getViewTypeCount returns 2, a recycled
		// view always has the layout of the requested type.
		return isEnabled(position) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		if (v == null) {
			if (getItemViewType(position) == 0) {
				v = View.inflate(parent.getContext(), R.layout.recommend_header, null);
			}
			else {
				v = View.inflate(parent.getContext(), R.layout.recommend_item, null);
			}
		}
		RecommendItem item = getItemAt(position);
		if (getItemViewType(position) == 0) {
			((TextView) v).setText(item.getTitle());
		}
		else {
			ViewGroup group = (ViewGroup) v.findViewById(R.id.recommend_root_view);
			ImageView iconView = (ImageView) group.findViewById(R.id.recommend_item_icon);
			// Non-positive icon ids, including the -1 returned for headers, fall back to a
			// placeholder image.
			if (item.getIconResId() > 0) {
				iconView.setImageResource(item.getIconResId());
			}
			else {
				iconView.setImageResource(R.drawable.user_unknown);
			}
			TextView textView = (TextView) group.findViewById(R.id.recommend_item_name);
			textView.setText(item.getTitle());

			textView = (TextView) group.findViewById(R.id.recommend_item_info);

			// Header items have no summary, so empty text is used.
			textView.setText(item.app == null ? "" : item.app.summary);

			// Installed apps get a marker drawable left of the summary; others clear it, so a
			// recycled view drops a stale marker.
			if (item.installed) {
				textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_item_installed, 0, 0, 0);
			}
			else {
				textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
		return v;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public boolean isEnabled(int position)
	{
		return getItemAt(position).app != null;
	}
}
