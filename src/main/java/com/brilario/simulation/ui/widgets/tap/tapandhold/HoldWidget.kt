/*
 * Tap-and-hold widget that inflates widget_tap_hold and, during construction, posts a
 * HoldPositionTask to position its content view and attach the hold touch listener. onAnswer
 * forwards the given PassFailState straight to the listener as a completion, with no closing
 * animation. dismiss cancels animations and swaps in a ModeTouchListener before the base dismiss.
 * detach drops the listener, callback and view references.
 */
package com.brilario.simulation.ui.widgets.tap.tapandhold

import android.view.MotionEvent
import android.view.ViewGroup
import com.brilario.R
import com.brilario.domain.simulation.models.widgets.TapWidgetModel
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.WidgetManager
import com.brilario.simulation.ui.widgets.draggerab.learn.ModeTouchListener
import com.brilario.simulation.ui.widgets.tap.common.TapConfig
import com.brilario.simulation.utils.coordinates.ScreenConfig
import timber.log.Timber

class HoldWidget(
  parentView: ViewGroup,
  val model: TapWidgetModel,
  scaleComponent: ScreenConfig,
  manager: WidgetManager,
  callbacks: WidgetCallbacks?,
  widgetConfig: TapConfig
) : com.brilario.simulation.ui.widgets.tap.common.TapWidget(
  parentView, model, manager, callbacks, widgetConfig
) {

  override fun getLayoutResId(): Int = R.layout.widget_tap_hold

  private val priority = 10

  override fun getPriority(): Int {
    return priority
  }

  override fun detach() {
    listener = null
    callback = null
    view = null
    contentView = null
  }

  override fun dismiss() {
    contentView?.animate()?.cancel()
    contentView?.setOnTouchListener(ModeTouchListener(MotionEvent.ACTION_CANCEL))
    super.dismiss()
  }

  override fun onAnswer(widgetAnswer: PassFailState) {
    Timber.d("onComplete()")
    var l = listener
    // Unlike TapWidget, the completion carries widgetAnswer as given.
    l?.onWidgetCompleted(this, WidgetCompleteModel(model.uuid, null, null, widgetAnswer))
  }

  init {
    // Half of big_80dp_spacing in pixels, the same offset TapWidget uses.
    val dimenOffet =
      parentView.context.resources.getDimension(R.dimen.big_80dp_spacing) / 2
    parentView.post(
      HoldPositionTask(
        this,
        scaleComponent,
        dimenOffet
      )
    )
  }
}
