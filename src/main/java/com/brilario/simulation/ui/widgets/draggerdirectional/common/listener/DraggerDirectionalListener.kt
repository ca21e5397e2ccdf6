/*
 * A single callback, onComplete, which receives the WidgetAnswer when the dragger finishes.
 */
package com.brilario.simulation.ui.widgets.draggerdirectional.common.listener

import com.brilario.domain.simulation.models.widgets.common.WidgetAnswer

interface DraggerDirectionalListener {
    fun onComplete(widgetAnswer: WidgetAnswer)
}
