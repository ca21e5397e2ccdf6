/*
 * Receives the pass or fail outcome once a dragger is answered.
 */
package com.brilario.simulation.ui.widgets.draggerab.common.listener

import com.brilario.domain.simulation.models.widgets.common.PassFailState

interface DraggerAnswerListener {

    fun onAnswer(widgetAnswer: PassFailState)
}
