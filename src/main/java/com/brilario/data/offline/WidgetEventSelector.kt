package com.brilario.data.offline

import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.domain.simulation.models.widgets.FlipBookModel

/**
 * Returns a flip book's video asset, or null when it has none.
 */
object WidgetEventSelector : (FlipBookModel) -> SimAssetObjectModel? {
    override fun invoke(it: FlipBookModel): SimAssetObjectModel? {
        return it.video
    }
}
