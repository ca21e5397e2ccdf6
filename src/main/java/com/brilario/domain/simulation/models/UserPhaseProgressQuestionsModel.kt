/*
 * Records one answer's result; only successfulAnswer is readable outside; choiceUuid may be null.
 */
package com.brilario.domain.simulation.models

data class UserPhaseProgressQuestionsModel(
    val successfulAnswer: Boolean,
    private val widgetUuid: String,
    private val choiceUuid: String?
)
{
    companion object
}
