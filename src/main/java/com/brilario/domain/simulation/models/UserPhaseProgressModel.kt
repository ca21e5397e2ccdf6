/*
 * Pairs a status string with per-question progress entries, both private to this class.
 */
package com.brilario.domain.simulation.models

data class UserPhaseProgressModel(
    private val status: String,
    private val questions: List<UserPhaseProgressQuestionsModel>
)
{
    companion object
}
