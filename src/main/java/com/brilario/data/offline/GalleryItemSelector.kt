/*
 * Returns a gallery item's image asset, which is null when the item has no image.
 */
package com.brilario.data.offline

import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.domain.simulation.models.widgets.gallery.GalleryItemModel

object GalleryItemSelector : (GalleryItemModel) -> SimAssetObjectModel? {
    override fun invoke(it: GalleryItemModel): SimAssetObjectModel? {
        return it.image
    }
}
