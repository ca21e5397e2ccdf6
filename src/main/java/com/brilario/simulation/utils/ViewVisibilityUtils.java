package com.brilario.simulation.utils;

import android.view.View;
import android.view.animation.Animation;

public final class ViewVisibilityUtils {

  /** Updates the visibility of a view to be animated or not. */
  public static void setVisibilityAnimated(View view, boolean visible, boolean isAnimated) {
    // Fades in over 350 ms and out over 200 ms. Alpha is left untouched when not animated.
    if (visible) {
      Animation previousAnimation = view.getAnimation();
      if (previousAnimation != null) {
        // Cancel any existing animation on this view.
        previousAnimation.cancel();
      }

      // Cancel any running property animation so a pending fade-out end action does not run.
      view.animate().cancel();

      // Make visible and, if animated, fade it in.
      view.setVisibility(View.VISIBLE);
      if (isAnimated) {
        view.animate().alpha(1).setDuration(350).start();
      }
    } else {
      Animation previousAnimation = view.getAnimation();
      if (previousAnimation != null) {
        // Cancel any existing animation on this view.
        previousAnimation.cancel();
      }

      // Visibility is not changed before the fade starts, so the view stays VISIBLE while its
      // alpha goes to 0.
      if (isAnimated) {
        view.animate()
            .alpha(0)
            .setDuration(200)
            .withEndAction(() -> view.setVisibility(View.INVISIBLE))
            .start();
      } else {
        // Make it invisible
        view.setVisibility(View.INVISIBLE);
      }
    }
  }
}
