/*
 * Callback through which a drag reports its finished WidgetAnswer.
 */
package com.brilario.simulation.ui.widgets.draggerab.common.listener

import com.brilario.domain.simulation.models.widgets.common.WidgetAnswer

interface DraggerListener {
    fun onComplete(widgetAnswer: WidgetAnswer)
}
