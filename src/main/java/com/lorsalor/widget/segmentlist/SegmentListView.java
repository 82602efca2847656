/*
 * A ListView that draws a section header pinned over the top of its rows. When the adapter is a
 * SegmentListAdapter, that adapter decides for each scroll position whether the pinned view is
 * hidden, shown at the top, or pushed up by the next section. updatePinnedHeader applies that
 * decision on every scroll and layout, and dispatchDraw paints the view after the rows. The list
 * registers itself as its own scroll listener and forwards events to any listener a caller sets.
 * The header has to be set through setPinnedHeaderView and then measured before pinnedWidth and
 * pinnedHeight hold real values.
 */
package com.lorsalor.widget.segmentlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SegmentListView extends ListView 
		implements AbsListView.OnScrollListener {
	
	private View pinnedHeader;
	private int pinnedWidth;
	private int pinnedHeight;
	/**
	 * This is the caller's listener. The list itself stays the real scroll listener and forwards
	 * every event to this one.
	 */
	private OnScrollListener scrollListener;
	private SegmentListAdapter sectionAdapter;
	/**
	 * Holds the last touch coordinates in this view's space and is overwritten on every dispatched
	 * touch event.
	 */
	private Point point;
	private HeaderAlphaAnimation fadeAnimation;
	
	public SegmentListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.initView();
	}
	
	public SegmentListView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.initView();
	}
	
	public SegmentListView(Context context) {
		super(context);
		this.initView();
	}
	
	/**
	 * Fill before and after keep the alpha applied outside the run, and infinite repeat keeps the
	 * animation live, so an attached header keeps the lowered alpha.
	 */
	private void initView(){
		fadeAnimation = new HeaderAlphaAnimation(this);
        fadeAnimation.setFillEnabled(true); 
        fadeAnimation.setFillBefore(true);
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setRepeatCount(Animation.INFINITE);
        fadeAnimation.setAlpha();
		point = new Point();
		// Calls super directly because the overridden setOnScrollListener only stores the caller's
		// listener.
		super.setOnScrollListener(this);
	}
	
	private void updatePinnedHeader(int firstVisibleItem){
		if(pinnedHeader != null && sectionAdapter != null){
            View firstView;
            // Converts a list position to an adapter position by removing the ListView header
            // rows. With 2 header views and first visible item 5, the adapter is asked about 3.
            // While header rows are on screen the value is negative.
            int ps = firstVisibleItem - this.getHeaderViewsCount();
            switch(sectionAdapter.getPinnedHeaderState(ps)){
            	case SegmentListAdapter.PINNED_HEADER_GONE: {
            		pinnedHeader.setVisibility(GONE);
            		break;
            	}
            	case SegmentListAdapter.PINNED_HEADER_VISIBLE: {
            		sectionAdapter.configurePinnedHeader(pinnedHeader, ps);
            		// Lays the view out again only when it has moved, for example after an earlier
            		// push-up offset.
            		if(pinnedHeader.getTop() != 0){
            			pinnedHeader.layout(0, 0, pinnedWidth, pinnedHeight);
            		}
            		pinnedHeader.setVisibility(VISIBLE);
	            	break;
                }
		        case SegmentListAdapter.PINNED_HEADER_PUSHED_UP: {
		        	// With no child rows on screen, the header is left as it was.
		        	if((firstView = getChildAt(0)) != null){
			        	int bottom = firstView.getBottom();
			        	int itemHeight = pinnedHeader.getHeight();
			        	// Example: a header 40px high with the first row's bottom at 25 gives y =
			        	// -15, which slides the header up 15px so the next section appears to push
			        	// it. Once the bottom reaches 40, y is back to 0.
			        	int y = (bottom < itemHeight) ? (bottom - itemHeight) : 0;
			        	sectionAdapter.configurePinnedHeader(pinnedHeader, ps);
			        	if (pinnedHeader.getTop() != y) {
			        		pinnedHeader.layout(0, y, pinnedWidth, pinnedHeight + y);
			        	}
			        	pinnedHeader.setVisibility(VISIBLE);
		        	}
		        	break;
                }
            }
		}
	}
	
	protected void dispatchDraw(Canvas canvas){
		super.dispatchDraw(canvas);
		if(pinnedHeader != null && pinnedHeader.getVisibility() == VISIBLE){
			// Drawn after the rows so it sits on top of them.
			drawChild(canvas, pinnedHeader, getDrawingTime());
		}
	}
	
	public boolean dispatchTouchEvent(MotionEvent ev){
		// Records the position before dispatch, so getPoint reflects the current event while
		// children handle it.
		this.point.set((int)ev.getX(), (int)ev.getY());
        return super.dispatchTouchEvent(ev);
    }
	
	public View getPinnedHeaderView(){
        return this.pinnedHeader;
    }
	
	public Point getPoint(){
        return this.point;
    }
	
	/**
	 * Returns the row under the pinned header's bottom edge when the header shows, because the
	 * first visible row may be hidden behind it. It falls back to the first visible position when
	 * pointToPosition finds no row (-1).
	 */
	public int getSelection() {
        int position = this.getFirstVisiblePosition();
        if(this.getAdapter() != null && this.pinnedHeader != null && this.pinnedHeader.getVisibility() != GONE) {
            int index = this.pointToPosition(this.getLeft(), this.pinnedHeight);
            if(index >= 0) {
                position = index;
            }
        }
        return position;
    }
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b){
		super.onLayout(changed, l, t, r, b);
		if(pinnedHeader != null){
			// Puts the header back at the top before recomputing its state, since super.onLayout
			// may have moved the rows.
			pinnedHeader.layout(0, 0, pinnedWidth, pinnedHeight);
			this.updatePinnedHeader(this.getFirstVisiblePosition());
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(pinnedHeader != null){
			// Measures the header with the list's own specs, so its width and height are known
			// before onLayout uses them.
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
			pinnedWidth = pinnedHeader.getMeasuredWidth();
			pinnedHeight = pinnedHeader.getMeasuredHeight();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.updatePinnedHeader(firstVisibleItem);
		if(scrollListener != null){
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollListener != null){
        	scrollListener.onScrollStateChanged(view, scrollState);
        }
	}
	
	@Override
    public void setAdapter(ListAdapter adapter){
		// Any other adapter type turns pinning off by clearing sectionAdapter.
		if(adapter instanceof SegmentListAdapter){
            this.sectionAdapter = (SegmentListAdapter)adapter;
		}else{
            this.sectionAdapter = null;
        }
        super.setAdapter(adapter);
    }
	
	@Override
	public void setOnScrollListener(OnScrollListener l){
		scrollListener = l;
	}
	
	public void setPinnedHeaderView(View view){
        // The header starts hidden until the next scroll or layout decides its state. It also gets
        // the fixed-alpha animation, and fading edges are turned off.
        pinnedHeader = view;
        if(pinnedHeader != null){
        	pinnedHeader.setVisibility(GONE);
            pinnedHeader.setAnimation(this.fadeAnimation);
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

	public void setSelection(int position){
		// Scrolls the row to the top first. The rest of the method only nudges the list when the
		// row is not the first row of its section.
		this.setSelectionFromTop(position, 0);
		if(this.getAdapter() == null || sectionAdapter == null || position <= this.getHeaderViewsCount()){
			return;
		}
		int section = sectionAdapter.getSectionForPosition(position);
		int pos = sectionAdapter.getPositionForSection(section);
		if(pos == position){
			return;
		}
        // Scrolls toward the top by the header height, so the chosen row moves down out from under
        // the pinned header. This is skipped once the last row is visible, and below API 8, which
        // lacks smoothScrollBy.
        if(pinnedHeader != null && this.getLastVisiblePosition() < (this.getCount() - 1) &&
        		Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
        	this.smoothScrollBy(-pinnedHeight, 0);
		}
	}
}
