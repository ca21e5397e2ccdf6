/*
 * Is true only for GalleryModel instances, so AsGalleryCast will not throw on those widgets.
 */
package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.WidgetModel
import com.brilario.domain.simulation.models.widgets.gallery.GalleryModel

object IsGalleryPredicate : (WidgetModel) -> Boolean {
    override fun invoke(it: WidgetModel): Boolean {
        return it is GalleryModel
    }
}
