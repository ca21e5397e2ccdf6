/*
 * Sets up a RecyclerView grid for simulation gallery items and ties its swipe gestures to step
 * navigation. The constructor finds the grid, puts a swipe detector on the grid and a
 * SwipeTouchListener on the adapter, and both call the listener's nextStep or previousStep. It
 * then adds spacing, a GridLayoutManager and the adapter. GalleryPresenter fills the adapter
 * afterwards, and detach removes the touch and adapter wiring.
 */
package com.brilario.simulation.ui.widgets.gallery

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup

import com.brilario.R
import com.brilario.simulation.ui.SwipeNavigationGestureDetector
import com.brilario.simulation.ui.SwipeTouchListener
import com.brilario.simulation.ui.widgets.IWidgetInteractionListener
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.gallery.adapter.GalleryAdapter
import com.brilario.simulation.ui.widgets.gallery.adapter.GridSpacingItemDecoration

class Gallery(
    rootView: ViewGroup,
    val adapter: GalleryAdapter,
    listener: IWidgetInteractionListener?
) : Widget(rootView, false) {

    /**
     * Nullable because detach sets it to null; if the id is not found, every setup call below is
     * skipped by the safe calls.
     */
    private var gridView: RecyclerView? = rootView.findViewById(R.id.simulation_widget_gallery)

    companion object {}

    init {

        val context = rootView.context

        val swipeToChangeFragmentGestureDetector =
            SwipeNavigationGestureDetector.create(context, object : SwipeNavigationGestureDetector.OnSwipeAction {
                override fun onSwipe(): Boolean {
                    listener?.nextStep()
                    return true
                }
            }, object : SwipeNavigationGestureDetector.OnSwipeAction {
                override fun onSwipe(): Boolean {
                    listener?.previousStep()
                    return true
                }
            })

        gridView?.setOnTouchListener(swipeToChangeFragmentGestureDetector)
        // The adapter's holders get their own swipe handler: the first two lambdas change step and
        // consume the event, and the last two return false.
        adapter.simulationGestureDetector = SwipeTouchListener(context, { listener?.nextStep(); true }, { listener?.previousStep(); true }, { false }, { false })

        val resources = rootView.resources
        val space = resources.getDimensionPixelSize(R.dimen.regular)
        // One column count drives both the spacing decoration and the layout manager, so changing
        // the resource keeps them in step.
        val columns = resources.getInteger(R.integer.widget_gallery_columns)
        gridView?.addItemDecoration(GridSpacingItemDecoration(columns, space))
        gridView?.layoutManager = GridLayoutManager(context, columns)
        gridView?.adapter = adapter
    }

    override fun detach() {
        gridView?.setOnTouchListener(null)
        gridView?.adapter = null
        gridView = null
        super.detach()
    }
}
