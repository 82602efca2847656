/*
 * Adapter for the home screen's clue list, holding the Vector of HomeItem rows handed to setItems.
 * Header rows have target -1, so they are disabled and use the section layout; clue rows have
 * target 0 or more and use the item layout. Sections are keyed by each row's kind, and since a
 * header is added before its clue rows, a section lookup finds the header. A clue row hides its
 * icon when its item is marked hidden.
 */
package com.lorsalor.crossword.game;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsalor.play.crossword.R;
import com.lorsalor.widget.segmentlist.SegmentListAdapter;

import java.util.Vector;

final class HomeAdapter extends SegmentListAdapter
{
    public HomeAdapter( HomeScreen owner, Activity context )
    {
        this.screen = owner;
        activity = context;
        inflater = context.getLayoutInflater();
    }
    
    @Override
    public final int getPositionForSection( int value )
    {
        // This is a linear scan for the first row whose kind matches. It returns -1 when no row
        // has that kind.
        for( int i = 0; i < getCount(); i++ )
        {
            HomeItem item = itemAt( i );
            if( item.kind == value ) return( i );
        }
        return( -1 );
    }

    @Override
    public final void configurePinnedHeader( View view, int position )
    {
        // The position is mapped to its kind, then to the first row of that kind (the header), and
        // the header's title is copied into the pinned view.
        HomeItem item = itemAt( getPositionForSection( getSectionForPosition( position ) ) );
        ((TextView) view).setText( item.title );
    }

    public final void setItems( Vector vector )
    {
        // The whole list is replaced. A null vector is allowed: getCount then reports 0.
        items = vector;
        notifyDataSetChanged();
    }

    @Override
    public final boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public final int getSectionForPosition( int position )
    {
        HomeItem item = itemAt( position );
        return( item.kind );
    }

    public final HomeItem itemAt( int position )
    {
        // With no list this returns null. The list view does not call it then, because getCount is
        // 0.
        return( items == null? null : (HomeItem) items.elementAt( position ) );
    }    

    @Override
    public final int getCount()
    {
        return( items == null? 0 : items.size() );
    }

    @Override
    public final Object getItem( int position )
    {
        return( itemAt( position ) );
    }

    @Override
    public final long getItemId( int index )
    {
        return( index );
    }

    @Override
    public final int getItemViewType( int position )
    {
        // Header rows get type 0 and clue rows get type 1. Values must stay below
        // getViewTypeCount, which is 2.
        return( isEnabled( position ) ? 1 : 0 );
    }

    @Override
    public final View getView( int position, View recycled, ViewGroup parent )
    {
        View view = recycled;
        // A layout is inflated only when no recycled view is passed in. The view types keep header
        // and clue layouts apart, so a recycled view matches this position.
        if( view == null )
        {
            if( getItemViewType( position ) == 0 )
            {
                view = inflater.inflate( R.layout.applist_section, null );
            }
            else
            {
                view = inflater.inflate( R.layout.listview_home_item, null );
            }
        }
        
        HomeItem item = itemAt( position );
        
        if( getItemViewType( position ) == 0 )
        {
            ((TextView) view).setText( item.title );
        }
        else
        {
            View iconView = view.findViewById( R.id.applist_item_image );
            TextView nameView = (TextView) view.findViewById( R.id.applist_item_name );

            // INVISIBLE keeps the icon's space in the layout, unlike GONE, while hiding it for
            // rows marked hidden.
            iconView.setVisibility( item.hidden? View.INVISIBLE : View.VISIBLE );
            nameView.setText( item.title );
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
        HomeItem item = itemAt( position );
        // Only clue rows have target 0 or more; the header constructor sets target to -1.
        return( item.target >= 0 );
    }

    private Vector items;
    protected Activity activity;
    final HomeScreen screen;
    private LayoutInflater inflater;
}
