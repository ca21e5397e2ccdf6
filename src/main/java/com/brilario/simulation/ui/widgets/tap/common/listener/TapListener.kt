/*
 * Callback through which a tap widget reports its answer.
 */
package com.brilario.simulation.ui.widgets.tap.common.listener

import com.brilario.domain.simulation.models.widgets.common.WidgetAnswer

interface TapListener {
    fun onComplete(widgetAnswer: WidgetAnswer)
}
