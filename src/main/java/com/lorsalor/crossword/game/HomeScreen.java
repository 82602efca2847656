/*
 * Home screen that lists the current board's clues in two sections, each led by a header row, with
 * pinned headers. buildItems reads AppState.currentBoard and labels each clue by joining a
 * numbering string from a resource array, a separator and the clue text. Clue group 1 goes under
 * kind 0 and clue group 16 under kind 1. Tapping a clue row passes its index and group to
 * HomeActivity.finishWithResult. refreshItems rebuilds all rows from the board.
 */
package com.lorsalor.crossword.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorsalor.activity.BaseActivity;
import com.lorsalor.game.puzzle.CrosswordGrid;
import com.lorsalor.game.util.AppState;
import com.lorsalor.play.crossword.HomeActivity;
import com.lorsalor.play.crossword.R;
import com.lorsalor.widget.segmentlist.SegmentListView;

import java.util.Vector;

public final class HomeScreen extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    public HomeScreen( HomeActivity activity )
    {
        super( activity );
        homeActivity = activity;
    }

    private Vector buildItems()
    {
        Vector vector;
        
        CrosswordGrid currentBoard = AppState.currentBoard;
        // With no current board the list is empty, so only the list view itself is shown.
        if( currentBoard != null )
        {
            vector = new Vector( 50 );
            StringBuilder builder = new StringBuilder( 128 );
            String[] labels1 = homeActivity.getResources().getStringArray( R.array.ClueNumbers1 );
            String separator1 = homeActivity.getString( R.string.clue_separator1 );
            
            vector.add( new HomeItem( this, homeActivity.getString( R.string.clue_header1 ), 0 ) );
            
            int clueCount1 = currentBoard.getClueCount( 1 );
            
            for( int m = 0; m < clueCount1; ++m )
            {
                // The builder is reused for every label, so it is cleared first.
                builder.delete( 0, builder.length() );
                // labels1 must hold at least clueCount1 strings, or this indexing throws
                // ArrayIndexOutOfBoundsException.
                builder.append( labels1[m] );
                builder.append( separator1 );
                builder.append( currentBoard.getClue( 1, m ) );
                // For example, the third clue of group 1 becomes a row with section 1, target 2
                // and kind 0. It is marked hidden when its word is complete.
                HomeItem item = new HomeItem( this, builder.toString(), 1, m, currentBoard.isWordComplete( 1, m ), 0 );
                vector.add( item );
            }
            String[] labels2 = homeActivity.getResources().getStringArray( R.array.ClueNumbers2 );
            String separator2 = homeActivity.getString( R.string.clue_separator2 );
            vector.add( new HomeItem( this, homeActivity.getString( R.string.clue_header2 ), 1 ) );
            // The second group is read with 16, so its rows carry section 16 but kind 1; section
            // and kind differ for this group.
            int clueCount2 = currentBoard.getClueCount( 16 );
            for( int m = 0; m < clueCount2; ++m )
            {
                builder.delete( 0, builder.length() );
                // labels2 must hold at least clueCount2 strings, or this indexing throws
                // ArrayIndexOutOfBoundsException.
                builder.append( labels2[m] );
                builder.append( separator2 );
                builder.append( currentBoard.getClue( 16, m ) );
                HomeItem item = new HomeItem( this, builder.toString(), 16, m, currentBoard.isWordComplete( 16, m ), 1 );
                vector.add( item );
            }
        }
        else
        {
            vector = new Vector();
        }
        return( vector );
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // updateContext is called with the home activity each time the screen starts.
        AppState.updateContext( homeActivity );
    }

    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentLayout( R.layout.activity_home );
        
        adapter = new HomeAdapter( this, homeActivity );
        // The rows are built and handed to the adapter before the adapter is attached to the list.
        Vector items = buildItems();
        adapter.setItems( items );
        
        list = (SegmentListView) findView( R.id.listView );
        // The pinned header uses the same layout as the section rows, inflated against the list
        // but not attached to it.
        View sectionView = homeActivity.getLayoutInflater().inflate( R.layout.applist_section, list, false );
        list.setPinnedHeaderView( sectionView );
        list.setAdapter( adapter );
        list.setOnItemClickListener( this );
    }

    @Override
    public final boolean onBackPressed()
    {
        return( false );
    }

    public final void refreshItems()
    {
        Vector items = buildItems();
        adapter.setItems( items );
        adapter.notifyDataSetChanged();
    }

    private HomeAdapter adapter;
    private HomeActivity homeActivity;
    private SegmentListView list;

    @Override
    public final void onClick( View view ) {}

    @Override
    public final void onItemClick( AdapterView parent, View view, int position, long id )
    {
        // Taps on header rows are ignored because they are disabled.
        if( adapter.isEnabled( position ) )
        {
            HomeItem item = adapter.itemAt( position );
            // The clue index and group are passed on; tapping the first clue of the second group
            // passes 0 and 16.
            homeActivity.finishWithResult( item.target, item.section );
        }
    }

    @Override
    public final Activity getActivity()
    {
        return( homeActivity );
    }
}
