/*
 * Base list adapter for sectioned lists with a pinned header: subclasses map positions to sections
 * and back and draw the header, and getPinnedHeaderState combines both mappings into one of three
 * header states.
 */
package com.lorsalor.widget.segmentlist;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class SegmentListAdapter extends BaseAdapter {
	
	public static final int PINNED_HEADER_GONE = 0;
	public static final int PINNED_HEADER_VISIBLE = 1;
	public static final int PINNED_HEADER_PUSHED_UP = 2;
	
	public abstract void configurePinnedHeader(View v, int section);
	public abstract int getPositionForSection(int section);
	public abstract int getSectionForPosition(int position);
	
	public final int getPinnedHeaderState(int position){
		int state;
		int count = this.getCount();
		if(position < 0 || count == 0){
			state = PINNED_HEADER_GONE;
		}else{
			int nextSectionStart = getPositionForSection(getSectionForPosition(position) + 1);
			// Example: if the next section starts at 10, position 9 is the last row of its
			// section, so the header is pushed up; -1 means no next section, so the header stays
			// VISIBLE.
			if(nextSectionStart != -1 && position == (nextSectionStart - 1)){
				state = PINNED_HEADER_PUSHED_UP;
			}else{
				state = PINNED_HEADER_VISIBLE;
			}
		}
		return state;
	}
}
