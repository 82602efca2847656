/*
 * Maps menu choices on the home screen: index 0 opens the about screen, index 1 calls the
 * activity's market action, and any other index does nothing.
 */
package com.lorsalor.play.crossword;

import com.lorsalor.play.about.AboutActivity;
import com.lorsalor.widget.choice.ItemListener;

final class HomeMenuListener implements ItemListener {
  final HomeActivity activity;
  
  HomeMenuListener(HomeActivity activity) {
    this.activity = activity;
  }

  public final void select(int index) {
    if (index == 0) {
      AboutActivity.start(activity);
    } else if (index == 1) {
      activity.openMarket();
    } 
  }
}
