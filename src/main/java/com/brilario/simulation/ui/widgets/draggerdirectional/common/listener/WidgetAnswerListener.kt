/*
 * Callback through which a directional drag widget reports its answer as a PassFailState.
 */
package com.brilario.simulation.ui.widgets.draggerdirectional.common.listener

import com.brilario.domain.simulation.models.widgets.common.PassFailState

interface WidgetAnswerListener {
    fun onAnswer(widgetAnswer: PassFailState)
}
