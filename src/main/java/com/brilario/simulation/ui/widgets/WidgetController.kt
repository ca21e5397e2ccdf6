/*
 * Manages the widgets of the step currently shown. displayStep builds them from step data, scales
 * them to the view, sorts them by z-order and adds them to viewGroup. Widgets marked completable
 * are also kept in a pending list. Each completion passes its result to the progress tracker, and
 * the step-complete listener fires when that pending list empties. Lifecycle calls go to every
 * live widget, and onDestroy clears the widgets and drops both listeners.
 */
package com.brilario.simulation.ui.widgets

import android.view.ViewGroup

import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.simulation.ILifecycleListener
import com.brilario.simulation.IStepCompleteListener
import com.brilario.simulation.data.StepData
import com.brilario.simulation.data.progress.IProgressTracker
import com.brilario.simulation.ui.widgets.maintext.MainText
import com.brilario.simulation.utils.coordinates.Coordinate
import com.brilario.simulation.utils.coordinates.ScaleFactors

import timber.log.Timber

class WidgetController(
    private val progressTracker: IProgressTracker,
    private val headerView: ViewGroup,
    private val viewGroup: ViewGroup,
    private val viewDimensions: Coordinate,
    private val footerHeight: Int,
    private val safeFooterHeight: Int,
    private var stepCompleteListener: IStepCompleteListener?,
    private var widgetInteractionListener: IWidgetInteractionListener?
) : ILifecycleListener, IWidgetCompletionListener, IWidgetController {
  @JvmField
  var widgets: MutableList<Widget> = mutableListOf()
  private var widgetsToComplete = mutableListOf<Widget>()

  private val screenDensity: Int = viewGroup.context.resources.displayMetrics.densityDpi

  override fun isWidgetEmpty(): Boolean {
    return widgets.isEmpty()
  }

  /**
   * Any reporting widget is removed and destroyed. Only widgets still pending count toward step
   * completion, so a repeated report registers a result again but cannot re-fire completion.
   */
  override fun onWidgetCompleted(widget: Widget, model: WidgetCompleteModel?) {
    progressTracker.registerResult(model)
    Timber.v("onWidgetCompleted: $widget")
    widgets.remove(widget)
    widget.onDestroy()
    if (widget !in widgetsToComplete) return

// one of our completable widgets has finished; we can now check for step completion
    Timber.v(">> widget was completable; checking for step completion")
    widgetsToComplete.remove(widget)
    // Example: with two completable widgets, the first completion leaves one pending, and the
    // second empties the list and calls onStepCompleted.
    if (widgetsToComplete.isEmpty()) {
      stepCompleteListener?.onStepCompleted()
    }
  }

  override fun onPause() {
    for (widget in widgets) {
      widget.onPause()
    }
  }

  override fun onResume() {
    for (widget in widgets) {
      widget.onResume()
    }
  }

  override fun clearAllWidgets() {
    for (widget in widgets) {
      widget.onDestroy()
    }
    widgets.clear()
  }

  override fun onDestroy() {
    clearAllWidgets()
    widgetInteractionListener = null
    stepCompleteListener = null
  }

  override fun displayStep(stepData: StepData) {
    // Emptying the pending list means a late completion from a previous step's widget fails the
    // membership check.
    widgetsToComplete.clear()
    clearAllWidgets()

// scale widgets
    val imageDimensions = stepData.stepVisuals.getImageDimensions(screenDensity)
    val scaleFactors = ScaleFactors(viewDimensions, imageDimensions, headerView.measuredHeight)
    // Widgets the factory returns null for are dropped. Sorting by getZOrder adds higher values
    // later, so they draw above earlier views.
    val widgets: MutableList<Widget> = stepData.widgets.mapNotNull { widgetData ->
      WidgetFactory.create(
          viewGroup,
          widgetData,
          footerHeight,
          safeFooterHeight,
          scaleFactors,
          this,
          widgetInteractionListener
      )
    }.sortedBy { it.getZOrder() }.toMutableList()

    this.widgets = widgets
    this.widgetsToComplete = getWidgetsToComplete(widgets).toMutableList()

// Animate in and position each widget
    for (widget in widgets) {
      // The view is attached at zero alpha, so it stays hidden unless the entry animation changes
      // that.
      widget.rootView?.alpha = 0.0f
      widget.startEntryAnimation()
      viewGroup.addView(widget.rootView)
    }
  }

  /**
   * Only widgets with a transit animation are kept, and the rest are destroyed and removed.
   * widgetsToComplete is left unchanged.
   */
  override fun clearNonTransitWidgets() {
    widgets.forEach { widget ->
      if (!widget.hasTransitAnimation()) widget.onDestroy()
    }
    widgets = widgets.filter { it.hasTransitAnimation() }.toMutableList()
  }

  override fun playTransitAnimation(rootView: ViewGroup) {
    widgets.forEach { widget ->
      widget.playTransitAnimation(rootView)
    }
  }

  override fun endTransitAnimation() {
    // Z-order is reset only while some widget remains.
    if (widgets.isNotEmpty()) widgetInteractionListener?.resetZOrder()
  }

  fun hideAllWidgets() {
    widgets.forEach { widget -> widget.setIsVisible(isVisible = false, animate = false) }
  }

  fun hideAllOtherWidgets(visibleWidget: Widget, showMainText: Boolean, animate: Boolean) {
    widgets.forEach { widget ->
      if (widget === visibleWidget) return@forEach

      // MainText widgets are hidden only when showMainText is true. Every other widget except
      // visibleWidget is always hidden.
      if (showMainText || widget !is MainText) {
        widget.setIsVisible(isVisible = false, animate = animate)
      }
    }
  }

  private fun getWidgetsToComplete(widgets: List<Widget>): List<Widget> {
    return widgets.filter { it.isCompletable }
  }
}
