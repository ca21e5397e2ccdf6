package com.brilario.simulation.ui.widgets

import android.view.ViewGroup

import com.brilario.simulation.data.StepData

interface IWidgetController {

  fun isWidgetEmpty(): Boolean

  /* data loading callbacks */

  /**
   * Starts displaying all widgets contained in the supplied step.
   * If the step contains a transit animation, it is NOT played - only widgets are displayed.
   */
  fun displayStep(stepData: StepData)

  /**
   * Destroys only widgets without a transit animation, keeping the rest so that animation can
   * still play.
   */
  fun clearNonTransitWidgets()

  /**
   * Destroys and removes all [Widget]s.
   */
  fun clearAllWidgets()

  /**
   * Only plays the transit animation, if it exists for the most recently displayed step.
   * This does not transition to the scene, nor does it stop any animations.
   */
  fun playTransitAnimation(rootView: ViewGroup)

  /**
   * If a transit animation is playing, call this:
   * - after text has been switched in scene when widget is visible
   * - before another scene begins
   */
  fun endTransitAnimation()

}
