/*
 * Single callback through which a tap touch handler reports a PassFailState.
 */
package com.brilario.simulation.ui.widgets.tap.common.listener

import com.brilario.domain.simulation.models.widgets.common.PassFailState

interface AnswerListener {
  fun onAnswer(widgetAnswer: PassFailState)
}
