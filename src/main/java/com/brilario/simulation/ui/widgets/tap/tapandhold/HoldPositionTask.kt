/*
 * Runnable posted by HoldWidget that places the widget's content view at its model position scaled
 * to screen size, shifted by dimen on both axes. It then looks up the tap, fill, counter, arc and
 * dot child views by id and installs a TapAndHoldTouchListener on the content view. The listener
 * gets those views, the model, the widget passed twice and the widget's callback. It must run
 * after the content view is inflated, because every lookup goes through it.
 */
package com.brilario.simulation.ui.widgets.tap.tapandhold

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brilario.R
import com.brilario.simulation.ui.widgets.tap.tapandhold.listener.TapAndHoldTouchListener
import com.brilario.simulation.utils.coordinates.ScreenConfig

class HoldPositionTask(
  val widget: HoldWidget,
  val scaleComponent: ScreenConfig,
  val dimen: Float
) : Runnable {

  override fun run() {
    val widgetModel = widget.model

    val x = widgetModel.positionX * scaleComponent.screenDimen.x
    val y = widgetModel.positionY * scaleComponent.screenDimen.y

    // E.g. positionY 0.25 on an 800px-tall screen with dimen 40 gives y 160.
    val translateX = x - dimen
    val translateY = y - dimen

    widget.contentView?.apply {
      setX(translateX)
      setY(translateY)
    }

    widget.contentView?.apply {
      val simTap = findViewById<View>(R.id.sim_tap)
      val simTapFill = findViewById<ImageView>(R.id.sim_tap_fill)
      val counter = findViewById<TextView>(R.id.counter)
      val simArc = findViewById<ArcProgressView>(R.id.sim_arc)
      val simDot = findViewById<View>(R.id.sim_dot)

      setOnTouchListener(
        TapAndHoldTouchListener(
          simTap,
          simTapFill,
          counter,
          simArc,
          simDot,
          widgetModel,
          widget,
          widget,
          widget.callback
        )
      )
    }
  }
}
