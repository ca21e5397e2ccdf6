/*
 * Returns a gallery's items list as stored, without copying or filtering it.
 */
package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.gallery.GalleryItemModel
import com.brilario.domain.simulation.models.widgets.gallery.GalleryModel

object GalleryItemListSelector : (GalleryModel) -> List<GalleryItemModel> {
    override fun invoke(it: GalleryModel): List<GalleryItemModel> {
        return it.items
    }
}
