/*
 * A grid cell for items of unrecognised type that shows only the placeholder layout.
 */
package com.brilario.simulation.ui.widgets.gallery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.brilario.R
import com.brilario.simulation.ui.SwipeNavigationGestureDetector
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem

internal class UnknownViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    gestureDetector: SwipeNavigationGestureDetector
) : GalleryViewHolder(inflater.inflate(R.layout.widget_gallery_placeholder, parent, false)) {

    /**
     * Nothing is bound and no touch listener is attached, so tapping these cells never opens the
     * carousel.
     */
    override fun bind(listOfItems: List<GalleryGridItem>, position: Int) {}
}
