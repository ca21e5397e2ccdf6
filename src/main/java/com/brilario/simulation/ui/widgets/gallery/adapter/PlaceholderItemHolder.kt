/*
 * Holder for items of unknown media type: it shows a fixed layout, starts no load and returns
 * null.
 */
package com.brilario.simulation.ui.widgets.gallery.adapter

import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem
import io.reactivex.disposables.Disposable

class PlaceholderItemHolder(view: SquareView) :
    GalleryItemHolder(view) {

    override fun bind(position: Int, items: List<GalleryGridItem>): Disposable? {
        return null
    }
}
