/*
 * Casts a widget to GalleryModel, throwing ClassCastException for any other widget type.
 */
package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.WidgetModel
import com.brilario.domain.simulation.models.widgets.gallery.GalleryModel

object AsGalleryCast : (WidgetModel) -> GalleryModel {
    override fun invoke(it: WidgetModel): GalleryModel {
        return it as GalleryModel
    }
}
