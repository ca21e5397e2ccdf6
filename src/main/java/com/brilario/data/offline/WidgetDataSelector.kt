package com.brilario.data.offline

import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.domain.simulation.models.widgets.FlipBookModel

/**
 * Returns a flip book's image asset, or null when it has none.
 */
object WidgetDataSelector : (FlipBookModel) -> SimAssetObjectModel? {
    override fun invoke(it: FlipBookModel): SimAssetObjectModel? {
        return it.image
    }
}
