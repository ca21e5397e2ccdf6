/*
 * Lays out gallery items in a grid RecyclerView and turns swipes on it into simulation navigation
 * callbacks. The init block puts one SwipeTouchListener on the list, hands the same instance to
 * the adapter, and builds the spacing and grid from resources. detach undoes this and drops the
 * list and view references.
 */
package com.brilario.simulation.ui.widgets.gallery

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.activity.Analytics
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.simulation.ui.SwipeTouchListener
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.gallery.adapter.GalleryAdapter
import com.brilario.simulation.ui.widgets.gallery.adapter.GridSpacingItemDecoration

/**
 * Suppressed because the touch listener is set on the list without a performClick call.
 */
@SuppressLint("ClickableViewAccessibility")
class GalleryWidget(
    group: ViewGroup,
    internal val adapter: GalleryAdapter,
    widgetCallbacks: WidgetCallbacks?
) :
    Widget(group, false) {

    private var recyclerView: RecyclerView? = null

    init {
        recyclerView = group.findViewById(R.id.simulation_widget_gallery)

        val context = group.context
        // Every swipe handler returns true to consume the gesture. Multi-touch swipes are logged
        // before the step callback runs.
        val touchListener = SwipeTouchListener(
            context,
            onSwipeLeft = {
                widgetCallbacks?.onHelpRequested()
                true
            },
            onSwipeRight = {
                widgetCallbacks?.onSimulationReset()
                true
            },
            onMultiTouchSwipeLeft = {
                Analytics.track(TapAnalyticsEvent.SwipeForwardEvent())
                widgetCallbacks?.onNextStep()
                true
            },
            onMultiTouchSwipeRight = {
                Analytics.track(TapAnalyticsEvent.SwipeBackEvent())
                widgetCallbacks?.onStepFinished()
                true
            }
        )
        recyclerView?.setOnTouchListener(touchListener)
        // The adapter receives the same listener instance that handles touches on the list.
        adapter.simulationGestureDetector = touchListener

        val resources = group.resources
        val spacing = resources.getDimensionPixelSize(R.dimen.standard_spacing)
        // The decoration and the layout manager use the same spanCount, so the spacing matches the
        // columns.
        val spanCount = resources.getInteger(R.integer.widget_gallery_columns)
        recyclerView?.apply {
            addItemDecoration(GridSpacingItemDecoration(spanCount, spacing))
            layoutManager = GridLayoutManager(context, spanCount)
            adapter = this@GalleryWidget.adapter
        }
    }

    /**
     * Stops any scroll, removes the touch listener and the adapter, then nulls the list and the
     * view. The null-safe calls make a repeated call do nothing.
     */
    override fun detach() {
        recyclerView?.apply {
            stopScroll()
            setOnTouchListener(null)
            adapter = null
        }
        recyclerView = null
        view = null
    }
}
