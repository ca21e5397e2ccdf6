/*
 * Tap-target widget that inflates widget_tap, finds its inner, outer, outer-white and halo child
 * views, posts a TapPositionTask to place itself, and starts the halo animation during
 * construction. doAnimation gives halo-in a TapSequenceAction holding halo-out and the ring views,
 * and gives halo-out an AnimationRestartAction holding halo-in. The touch listener installed by
 * the posted task calls onAnswer. onAnswer swaps the touch listener, fades and shrinks the content
 * view, and reports completion to the listener only when that animation ends. dismiss cancels the
 * animation and disables touches before the base dismiss. detach drops the listener, callback and
 * view references.
 */
package com.brilario.simulation.ui.widgets.tap.tap

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import com.brilario.R
import com.brilario.core.extensions.setAnimationCallbacks
import com.brilario.domain.simulation.models.widgets.TapWidgetModel
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.WidgetManager
import com.brilario.simulation.ui.widgets.draggerab.learn.ModeTouchListener
import com.brilario.simulation.ui.widgets.draggerab.learn.NoOpTouchListener
import com.brilario.simulation.ui.widgets.tap.common.AnimationRestartAction
import com.brilario.simulation.ui.widgets.tap.common.TapConfig
import com.brilario.simulation.ui.widgets.tap.common.TapSequenceAction
import com.brilario.simulation.utils.coordinates.ScreenConfig
import timber.log.Timber

class TapWidget(
  parentView: ViewGroup,
  val model: TapWidgetModel,
  scaleComponent: ScreenConfig,
  manager: WidgetManager,
  callbacks: WidgetCallbacks?,
  widgetConfig: TapConfig
) : com.brilario.simulation.ui.widgets.tap.common.TapWidget(
  parentView, model, manager, callbacks, widgetConfig
) {

  override fun getLayoutResId(): Int = R.layout.widget_tap

  private val priority = 10

  override fun getPriority(): Int {
    return priority
  }

  override fun detach() {
    // Only clears references and does not cancel animations or touch listeners; dismiss is what
    // stops those.
    listener = null
    callback = null
    view = null
    contentView = null
    innerView = null
    outerView = null
    outerWhiteView = null
    haloView = null
  }

  override fun dismiss() {
    // Cancelling also suppresses onAnswer's pending end action, because ViewPropertyAnimator does
    // not run withEndAction on cancel, so a dismissed widget reports no completion.
    contentView?.animate()?.cancel()
    contentView?.setOnTouchListener(NoOpTouchListener(2))
    super.dismiss()
  }

  /**
   * The completion always carries PASS rather than widgetAnswer. It is sent after a 100 ms start
   * delay plus a 200 ms linear animation that takes alpha and both scales to 0.
   */
  override fun onAnswer(widgetAnswer: PassFailState) {
    contentView?.setOnTouchListener(ModeTouchListener(MotionEvent.ACTION_MOVE))
    // Notifies the listener once the collapse animation has finished.
    val endAction = Runnable {
      listener?.onWidgetCompleted(this, WidgetCompleteModel(model.uuid, null, null, PassFailState.PASS))
    }
    contentView?.apply {
      animate()
        .setInterpolator(LinearInterpolator())
        .setStartDelay(100)
        .alpha(0f)
        .scaleX(0f)
        .scaleY(0f)
        .setDuration(200)
        .withEndAction(endAction)
        .start()
    }
    Timber.d("onComplete()")
  }

  /**
   * Declared before the init block so these null initializers run first; Kotlin runs initializers
   * and init blocks in textual order, so placing them after init would wipe the lookups.
   */
  private var innerView: View? = null
  private var outerView: View? = null
  private var outerWhiteView: View? = null
  private var haloView: View? = null

  init {
    innerView = contentView?.findViewById<View>(R.id.inner)
    outerView = contentView?.findViewById<View>(R.id.outer)
    outerWhiteView = contentView?.findViewById<View>(R.id.outer_white)
    haloView = contentView?.findViewById<View>(R.id.halo)
    // Half of the big_80dp_spacing dimension in pixels, used by TapPositionTask as the offset on
    // both axes.
    val dimenOffet =
      parentView.context.resources.getDimension(R.dimen.big_80dp_spacing) / 2

    // Posted rather than run inline, so positioning and the touch listener are applied on a later
    // UI-thread pass, after this constructor has finished.
    parentView.post(
      TapPositionTask(
        this,
        scaleComponent,
        dimenOffet
      )
    )

    doAnimation()
  }

  private fun doAnimation() {
    val halo = haloView
    val outer = outerView
    val outerWhite = outerWhiteView
    val inner = innerView
    val haloIn = AnimationUtils.loadAnimation(halo?.context, R.anim.halo_anim_in)
    val haloOut = AnimationUtils.loadAnimation(halo?.context, R.anim.halo_anim_out)
    // fillAfter keeps each animation's final transform applied on the halo after it ends, so the
    // halo holds that state between the two chained animations.
    haloIn.fillAfter = true
    haloOut.fillAfter = true
    haloIn.setAnimationCallbacks(
      TapSequenceAction(
        halo,
        haloOut,
        widgetConfig,
        inner,
        outer,
        outerWhite
      )
    )
    haloOut.setAnimationCallbacks(AnimationRestartAction(halo, haloIn))
    halo?.startAnimation(haloIn)
  }
}
