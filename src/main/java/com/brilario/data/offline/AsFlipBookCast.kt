/*
 * Casts a widget to FlipBookModel, throwing ClassCastException for any other widget type.
 */
package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.FlipBookModel
import com.brilario.domain.simulation.models.widgets.WidgetModel

object AsFlipBookCast : (WidgetModel) -> FlipBookModel {
    override fun invoke(it: WidgetModel): FlipBookModel {
        return it as FlipBookModel
    }
}
