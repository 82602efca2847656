/*
 * Feeds HomeActivity's pages to a ViewPager, one per entry in its pages array. Each page is
 * fetched from the activity, started, and its root view added to the pager. That view also serves
 * as the page key, which destroyItem removes and isViewFromObject matches by identity.
 */
package com.lorsalor.play.crossword;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorsalor.activity.BaseActivity;

final class HomePagerAdapter extends PagerAdapter {
  final HomeActivity activity;

  public HomePagerAdapter(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final float getPageWidth(int position) {
    return super.getPageWidth(position);
  }

  @Override
  public final int getCount() {
    return activity.pages.length;
  }

  @Override
  public final int getItemPosition(Object object) {
    return super.getItemPosition(object);
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    BaseActivity page = activity.getPage(position);
    // onStart runs before the view is attached, each time the pager instantiates this position.
    page.onStart();
    container.addView(page.getView());
    return page.getView();
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    // Only detaches the view; the page is not stopped here.
    container.removeView((View) object);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    // Identity comparison works only because instantiateItem returns the view itself.
    return view == object;
  }
}
