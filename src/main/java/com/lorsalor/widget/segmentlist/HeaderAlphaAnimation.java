/*
 * Keeps a view at one fixed opacity: each frame applies the stored alpha whatever the elapsed
 * time, and it reports that bounds and matrix never change.
 */
package com.lorsalor.widget.segmentlist;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class HeaderAlphaAnimation extends Animation {
	
	protected float alpha;
	final SegmentListView listView;
	
	public HeaderAlphaAnimation(SegmentListView listView){
		super();
		this.alpha = 1F;
		this.listView = listView;
	}
	
	/**
	 * Lowers the constant alpha from 1 to 0.9 for every frame applied after the call.
	 */
	public final void setAlpha(){
		this.alpha = 0.9F;
	}
	
	protected final void applyTransformation(float interpolatedTime, Transformation t){
		t.setAlpha(this.alpha);
	}

	@Override
	public final boolean willChangeBounds(){
		return false;
	}

	@Override
	public final boolean willChangeTransformationMatrix(){
		return false;
	}
}
