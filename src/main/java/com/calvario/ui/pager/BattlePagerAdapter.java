/*
 * Feeds a ViewPager two fixed, prebuilt views: the clue list from BoardSync at index 0 and the
 * board page from ViewFinder at index 1. instantiateItem adds the stored view and returns it as
 * the page key, which isViewFromObject matches by identity and destroyItem removes.
 */
package com.calvario.ui.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page 0 the clues, page 1 the board.
 */
public class BattlePagerAdapter extends PagerAdapter {

	private final View[] pages;

	public BattlePagerAdapter(ViewFinder finder, BoardSync sync) {
		pages = new View[] { sync.list, finder.page };
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages[position]);
		return pages[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
