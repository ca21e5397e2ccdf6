/*
 * Is true only for FlipBookModel instances, so AsFlipBookCast will not throw on them.
 */
package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.FlipBookModel
import com.brilario.domain.simulation.models.widgets.WidgetModel

object IsFlipBookPredicate : (WidgetModel) -> Boolean {
    override fun invoke(it: WidgetModel): Boolean {
        return it is FlipBookModel
    }
}
