/*
 * One row of the recommendation list: either a category header, with category set and app null, or
 * an app entry, with app set and category null. In both cases sectionId holds the category index,
 * and the adapter writes installed after querying the package manager.
 */
package com.lorsalor.crossword.game;

import com.lorsalor.recommend.RecommendCategory;
import com.lorsalor.recommend.RecommendEntry;

final class AppListItem
{
    public AppListItem( AppListScreen owner, RecommendCategory category, int sectionId )
    {
        this( owner, category, null, sectionId );
    }
    
    private AppListItem( AppListScreen owner, RecommendCategory category, RecommendEntry entry, int sectionId )
    {
        this.screen = owner;
        this.category = category;
        this.app = entry;
        this.sectionId = sectionId;
    }
    
    public AppListItem( AppListScreen owner, RecommendEntry entry, int sectionId )
    {
        this( owner, (RecommendCategory) null, entry, sectionId );
    }
    
    public final String getTitle()
    {
        // Header rows show the category title; entry rows show the app name.
        return( category != null? category.title : app.name );
    }

    public final int getIconResId()
    {
        // Header rows return -1; the adapter treats any value of 0 or less as having no icon.
        return( app == null? -1 : app.icon );
    }
    
    boolean installed;
    RecommendEntry app;
    int sectionId;
    final AppListScreen screen;
    private RecommendCategory category;
}
