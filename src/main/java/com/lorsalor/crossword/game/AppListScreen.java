/*
 * Shows the recommended-apps list with pinned category headers and handles taps on entry rows.
 * onCreate inflates the layout, builds the adapter and registers this screen as the list's click
 * and long-click listener. onStart asks the adapter to re-check installed packages, so the install
 * ticks follow changes made while the screen was away. A tap on an installed app starts its
 * launcher activity. A tap on an app that is not installed opens the entry's url, or a store
 * details page when there is no url, with a web page as a further fallback.
 */
package com.lorsalor.crossword.game;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lorsalor.activity.BaseActivity;
import com.lorsalor.recommend.RecommendEntry;
import com.lorsalor.game.util.Toaster;
import com.lorsalor.play.crossword.R;
import com.lorsalor.widget.segmentlist.SegmentListView;

import java.util.List;

public final class AppListScreen extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    public AppListScreen( Activity activity )
    {
        super( activity );
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // The refresh is skipped while no adapter exists yet, because the adapter is created in
        // onCreate.
        if( adapter != null )
        {
            adapter.refreshInstalled();
        }
    }

    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        
        this.rootView = View.inflate( getActivity(), R.layout.activity_applist, null );
        
        this.setContentView(rootView );
        
        appList = (SegmentListView) findView( R.id.appList );
        // The header view is inflated against the list so it takes layout params from it, but it
        // is not attached (false). The list itself draws it as the pinned header.
        View sectionView = getActivity().getLayoutInflater().inflate( R.layout.applist_section, appList, false );
        appList.setPinnedHeaderView( sectionView );
        
        // The adapter builds all of its rows in its constructor, so the catalog is read at this
        // point.
        adapter = new AppListAdapter( this, getActivity() );
        appList.setAdapter( adapter );
        appList.setOnItemClickListener( this );
        appList.setOnItemLongClickListener( this );
    }

    @Override
    public final boolean onBackPressed()
    {
        return super.onBackPressed();
    }

    private AppListAdapter adapter;
    protected View rootView;
    private SegmentListView appList;

    @Override
    public final void onClick( View view ) {}

    @Override
    public final boolean onItemLongClick( AdapterView parent, View view, int position, long id )
    {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * Open the application described by <code>entry</code> or present it for download
     * on <code>GooglePlay</code> if not installed
     */
    @Override
    public final void onItemClick( AdapterView parent, View view, int position, long id )
    {
        Object value = parent.getItemAtPosition( position );

        // Anything that is not an AppListItem is ignored. The next check also drops header rows,
        // whose app is null.
        if( !(value instanceof AppListItem) ) return;
        
        AppListItem item = (AppListItem) value;
        
        if( item.app == null ) return;
        
        RecommendEntry app = item.app;
        PackageManager manager = getActivity().getPackageManager();
        
        // -- is the application already installed?

        String packageName = app.packageName;
        // This relies on the installed flag set by the last refreshInstalled call, not on a fresh
        // package query.
        if( item.installed == true )
        {
            // -- we can launch this application directly 
            
            Intent intent = new Intent( Intent.ACTION_MAIN, null );
            intent.addCategory( Intent.CATEGORY_LAUNCHER );
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            
            // All launcher activities on the device are listed and the first whose package matches
            // is started. If none match, the method ends without starting anything.
            List<ResolveInfo> resolveInfoList = manager.queryIntentActivities( intent, 0 );
            
            for( ResolveInfo rInfo : resolveInfoList )
            {
                ActivityInfo activityInfo = rInfo.activityInfo;
                ApplicationInfo applicationInfo = activityInfo.applicationInfo;

                if( applicationInfo.packageName.equals( packageName ) )
                {
                    // Setting the explicit component sends the launcher intent straight to that
                    // activity.
                    intent.setComponent( new ComponentName( applicationInfo.packageName, activityInfo.name ) );
                    try
                    {
                        getActivity().startActivity( intent );
                    }
                    catch( Exception e ) { }
                    
                    // The method returns after the first match whether or not startActivity
                    // succeeded.
                    return;
                }
            }
        }
        else
        {
            // -- not installed yet. check the entry for a download url
            
            if( !TextUtils.isEmpty( app.url ) )
            {
                // A url set on the entry takes priority over the default store page.
                Uri target = Uri.parse( app.url );
                Intent intent = new Intent( Intent.ACTION_VIEW, target );
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                try
                {
                    getActivity().startActivity( intent );
                }
                catch( Exception e )
                {
                    // If no activity can open the url, the user is told with a toast.
                    Toaster.showToast( getActivity(), R.string.applist_browser_error );
                }
            }
            else
            {
                // -- no download url specified. take the google-play default

                Intent intent = new Intent( Intent.ACTION_VIEW );
                // This builds the store details page for the package using the market: scheme.
                intent.setData( Uri.parse( "market://details?id=" + app.packageName ) );
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                try
                {
                    getActivity().startActivity( intent );
                }
                catch( Exception e )
                {
                    // If no activity handles the market: URI, an http page built from the package
                    // name is tried instead. A failure at this step is swallowed silently.
                    Uri target = Uri.parse( "http://m.wandoujia.com/apps/" + packageName );
                    intent = new Intent( Intent.ACTION_VIEW, target );
                    try
                    {
                        getActivity().startActivity( intent );
                    }
                    catch( Exception e1 ) { }
                }
            }
        }
    }
}
