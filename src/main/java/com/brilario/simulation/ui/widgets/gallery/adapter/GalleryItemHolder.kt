/*
 * Base grid holder on a square view; bind fills one position and returns its load, or null, for
 * disposal.
 */
package com.brilario.simulation.ui.widgets.gallery.adapter

import com.brilario.core.recyclerview.adapter.AdapterViewHolder
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem
import io.reactivex.disposables.Disposable

abstract class GalleryItemHolder(view: SquareView) :
    AdapterViewHolder(view) {
    abstract fun bind(position: Int, items: List<GalleryGridItem>): Disposable?
}
