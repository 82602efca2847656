package com.lorsalor.play.crossword;

import android.support.v4.view.v;
import android.view.View;
import android.view.ViewGroup;

import com.lorsalor.activity.BaseActivity;

/**
 * Each position maps to a page of the home activity, and the page view itself serves as the key.
 */
final class HomePagerAdapter extends v {
  final HomeActivity activity;

  public HomePagerAdapter(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final float a(int position) {
    return super.a(position);
  }

  /**
   * The count follows activity.pages, so it changes only when that array does.
   */
  @Override
  public final int a() {
    return activity.pages.length;
  }

  @Override
  public final int a(Object obj) {
    return super.a(obj);
  }

  @Override
  public final Object a(ViewGroup container, int position) {
    // The page is started before its view is attached. That view is returned as the key.
    BaseActivity page = activity.getPage(position);
    page.onStart();
    container.addView(page.getView());
    return page.getView();
  }

  @Override
  public final void a(ViewGroup container, Object anObject) {
    container.removeView((View) anObject);
  }

  @Override
  public final boolean a(View view, Object obj) {
    // Identity comparison works only because a(ViewGroup, int) returns the view itself.
    return view == obj;
  }
}
