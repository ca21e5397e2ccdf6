package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.FlipBookModel

/**
 * Null when the flip book has no video.
 */
object WidgetEventSelector : (FlipBookModel) -> String? {
    override fun invoke(it: FlipBookModel): String? {
        return it.video
    }
}
