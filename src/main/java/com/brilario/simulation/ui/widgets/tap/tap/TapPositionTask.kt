/*
 * Runnable that places a TapWidget's content view at its model position scaled to screen size. It
 * then attaches a TapTouchListener that gets the widget as both touch holder and answer listener.
 */
package com.brilario.simulation.ui.widgets.tap.tap

import com.brilario.simulation.ui.widgets.tap.tap.listener.TapTouchListener
import com.brilario.simulation.utils.coordinates.ScreenConfig

class TapPositionTask(
  val widget: TapWidget,
  val scaleComponent: ScreenConfig,
  val dimen: Float
) : Runnable {

  override fun run() {
    val widgetModel = widget.model

    val x = widgetModel.positionX * scaleComponent.screenDimen.x
    val y = widgetModel.positionY * scaleComponent.screenDimen.y

    // E.g. positionX 0.5 on a 1000px-wide screen with dimen 40 gives x 460.
    val translateX = x - dimen
    val translateY = y - dimen

    widget.contentView?.apply {
      setX(translateX)
      setY(translateY)
    }

    widget.contentView?.setOnTouchListener(
      TapTouchListener(
        widget,
        widget,
        widget.callback
      )
    )
  }
}
