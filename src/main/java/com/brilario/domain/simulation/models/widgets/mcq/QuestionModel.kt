/*
 * Pairs a question's text with its list of choices.
 */
package com.brilario.domain.simulation.models.widgets.mcq

data class QuestionModel(
    val question: String,
    val choices: List<McqChoiceModel>
)
