/*
 * Builds a flat row list from a RecommendManager catalog and serves it to a sectioned list view.
 * Each category becomes a header row followed by one row per entry in that category. Header rows
 * have no app, so they are disabled and use view type 0; entry rows use type 1. Every row carries
 * its category index as sectionId, and because the header row is added before its entries, a
 * section lookup lands on the header. refreshInstalled asks the package manager about every entry
 * row and then notifies the list so the install ticks redraw.
 */
package com.lorsalor.crossword.game;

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
import com.lorsalor.play.crossword.R;
import com.lorsalor.widget.segmentlist.SegmentListAdapter;

import java.util.Iterator;
import java.util.Vector;

final class AppListAdapter extends SegmentListAdapter
{
    public AppListAdapter( AppListScreen owner, Context context )
    {
        this.screen = owner;
        // The catalog must be assigned before buildItems runs, because buildItems reads it to
        // create every row.
        catalog = new RecommendManager( context );
        buildItems();
    }
    
    private void buildItems()
    {
        // The 23 is only a starting capacity; the Vector grows as rows are added.
        items = new Vector<AppListItem>( 23 );
        int categoryIndex = 0;
        
        for( int categoryCount = catalog.categories.size(); categoryIndex < categoryCount; categoryIndex++ )
        {
            RecommendCategory category = catalog.getCategory( categoryIndex );
            // The header is added before its entries, so it is the first row with this sectionId.
            // For example, category A with 2 entries and category B with 1 entry gives the rows A,
            // a1, a2, B, b1 with sectionIds 0, 0, 0, 1, 1, and getPositionForSection(1) then
            // returns 3.
            items.add( new AppListItem( screen, category, categoryIndex ) );
            
            for( int i = 0, size = category.entries.size(); i < size; i++ )
            {
                RecommendEntry entry = category.getEntry( i );
                items.add( new AppListItem( screen, entry, categoryIndex ) );
            }
        }
    }
    
    private AppListItem itemAt( int position )
    {
        return (AppListItem) items.elementAt( position );
    }
    
    @Override
    public final int getPositionForSection( int value )
    {
        // This is a linear scan that returns the first row whose sectionId matches, which is the
        // category's header row. It returns -1 when no row has that section.
        for( int i = 0; i < getCount(); i++ )
        {
            AppListItem item = itemAt( i );
            if( item.sectionId == value ) return( i );
        }
        return( -1 );
    }

    /**
     * Check the package-manager for currently installed applications 
     */
    public final void refreshInstalled()
    {
        PackageManager manager = screen.getActivity().getPackageManager();
        
        for( Iterator<AppListItem> it = items.iterator(); it.hasNext(); )
        {
            AppListItem item = it.next();
            // Only entry rows have an app, so header rows keep installed at its default of false.
            if( item.app != null )
            {
                PackageInfo info = null;
                try
                {
                    // For a package that is not installed, getPackageInfo throws
                    // NameNotFoundException; the empty catch leaves info null, which makes
                    // installed false.
                    info = manager.getPackageInfo( item.app.packageName, 0 );
                }
                catch( android.content.pm.PackageManager.NameNotFoundException e ) { }
                item.installed = (info != null);
            }
        }
        // Notifying the list makes visible rows rebind, so the tick drawable follows the new
        // installed flags.
        notifyDataSetChanged();
    }
    
    private RecommendManager catalog;
    private Vector items;
    final AppListScreen screen;

    @Override
    public final void configurePinnedHeader( View view, int section )
    {
        // The position is mapped to its section, then to that section's first row (the header),
        // and the header's title is written into the pinned view.
        AppListItem item = itemAt( getPositionForSection( getSectionForPosition( section ) ) );
        ((TextView) view).setText( item.getTitle() );
    }

    @Override
    public final boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public final int getSectionForPosition( int position )
    {
        AppListItem item = itemAt( position );
        return( item.sectionId );
    }

    @Override
    public final int getCount()
    {
        return( items.size() );
    }

    @Override
    public final Object getItem( int position )
    {
        return( itemAt( position ) );
    }

    @Override
    public final long getItemId( int id )
    {
        return( id );
    }

    @Override
    public final int getItemViewType( int position )
    {
        // The view type is tied to isEnabled: header rows get 0 and entry rows get 1. Values must
        // stay below getViewTypeCount, which is 2.
        return( isEnabled( position ) ? 1 : 0 );
    }

    @Override
    public final View getView( int position, View recycled, ViewGroup parent )
    {
        View view = recycled;
        // A layout is inflated only when no recycled view is passed in. Since header and entry
        // rows report different view types, the recycled view has the layout that matches this
        // position.
        if( view == null )
        {
            if( getItemViewType( position ) == 0 )
            {
                view = View.inflate( parent.getContext(), R.layout.applist_section, null );
            }
            else
            {
                view = View.inflate( parent.getContext(), R.layout.applist_item, null );
            }
        }
        
        AppListItem item = itemAt( position );
        
        if( getItemViewType( position ) == 0 )
        {
            ((TextView) view).setText( item.getTitle() );
        }
        else
        {
            ViewGroup itemLayout = (ViewGroup) view.findViewById( R.id.applist_item_layout );

            ImageView imageView = (ImageView) itemLayout.findViewById( R.id.applist_item_image );
            TextView nameView = (TextView) itemLayout.findViewById( R.id.applist_item_name );
            TextView summaryView = (TextView) itemLayout.findViewById( R.id.applist_item_summary );

            // Header rows report -1, and any value of 0 or less falls back to the placeholder
            // drawable.
            if( item.getIconResId() > 0 )
            {
                imageView.setImageResource( item.getIconResId() );
            }
            else
            {
                imageView.setImageResource( R.drawable.ic_placeholder );
            }
            nameView.setText( item.getTitle() );
            summaryView.setText( item.app == null ? "" : item.app.summary );
            // The tick is drawn as the summary's left compound drawable. The else branch clears
            // it, so a recycled view does not keep the tick from an earlier row.
            if( item.installed == true )
            {
                summaryView.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_tick, 0, 0, 0 );
            }
            else
            {
                summaryView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
            }
        }
        return( view );
    }

    @Override
    public final int getViewTypeCount()
    {
        return( 2 );
    }

    @Override
    public final boolean isEnabled( int position )
    {
        AppListItem item = itemAt( position );
        
        // A row is enabled exactly when it is an entry row, which is the case when app is
        // non-null.
        return( item.app != null );
    }
}
