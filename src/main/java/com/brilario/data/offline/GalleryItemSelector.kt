package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.gallery.GalleryItemModel

/**
 * Null when the gallery item has no image.
 */
object GalleryItemSelector : (GalleryItemModel) -> String? {
    override fun invoke(it: GalleryItemModel): String? {
        return it.image
    }
}
