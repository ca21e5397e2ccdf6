/*
 * Callbacks that let a widget hide or restore the surrounding UI and footer, move between steps,
 * and reset z-order.
 */
package com.brilario.simulation.ui.widgets

interface IWidgetInteractionListener {
  fun hideUiExcludingWidget(widget: Widget?, includeMainText: Boolean)

  fun hideAllOtherWidgets(widget: Widget)

  fun collapseAllWidgets(widget: Widget)

  fun showUi()

  fun nextStep()

  fun previousStep()

  fun resetZOrder()

  fun showFooter()

  fun hideFooter()

  fun bringWidgetContainerToFront()

}
