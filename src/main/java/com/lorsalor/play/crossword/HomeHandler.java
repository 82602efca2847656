/*
 * Reveals the home screen's hint button when any message arrives; the message's what, arguments
 * and payload are ignored.
 */
package com.lorsalor.play.crossword;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HomeHandler extends Handler {
  final HomeActivity activity;

  HomeHandler(HomeActivity activity) {
    this.activity = activity;
  }

  public final void handleMessage(Message message) {
    super.handleMessage(message);
    // Skips the update while the button field is still null.
    if (activity.hintButton != null) {
      activity.hintButton.setVisibility(View.VISIBLE);
    }
  }
}
