package com.gardetec.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades and shrinks the page that leaves while the next one comes in.
 */
public class PageTransition implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		float f = Math.max(0f, 1f - Math.abs(position));
		page.setAlpha(f);
		page.setScaleX(0.85f + 0.15f * f);
		page.setScaleY(0.85f + 0.15f * f);
	}

}
