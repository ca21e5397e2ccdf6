/*
 * Wraps an ordered list of gallery items as a widget.
 */
package com.brilario.domain.simulation.models.widgets.gallery

import com.brilario.domain.simulation.models.widgets.WidgetModel

/**
 * Gallery widget of a simulation.
 */
data class GalleryModel(
    val items: List<GalleryItemModel>
) : WidgetModel() {
    /**
     * Returns false, so this widget reports itself non-interactive.
     */
    override fun isInteractive() = false
}
