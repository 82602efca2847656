package com.lorsalor.play.crossword;

import com.lorsalor.recommend.RecommendCategory;
import com.lorsalor.recommend.RecommendEntry;

/**
 * Either a category header (app is null) or an app entry (category is null). section holds the
 * category index, not the row index.
 */
final class RecommendItem {
	RecommendEntry app;
	boolean installed;

	int section;
	private RecommendCategory category;

	final RecommendActivity activity;

	public RecommendItem(RecommendActivity activity, RecommendCategory category, int section)
	{
		this(activity, category, null, section);
	}

	private RecommendItem(RecommendActivity activity, RecommendCategory category, RecommendEntry app, int section)
	{
		this.activity = activity;
		this.category = category;
		this.app = app;
		this.section = section;
	}

	public RecommendItem(RecommendActivity activity, RecommendEntry entry, int section)
	{
		this(activity, null, entry, section);
	}

	public final String getTitle()
	{
		// Entries are built with a non-null app, so app.name is reached only when category is
		// null.
		return category != null ? category.title : app.name;
	}

	public final int getIconResId()
	{
		// -1 marks "no icon" for header rows.
		return app == null ? -1 : app.icon;
	}

}
