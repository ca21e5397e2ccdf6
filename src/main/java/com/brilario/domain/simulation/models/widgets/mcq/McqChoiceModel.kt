/*
 * Holds one choice: its text, a Boolean answer flag and a uuid.
 */
package com.brilario.domain.simulation.models.widgets.mcq

data class McqChoiceModel(
    val text: String,
    val answer: Boolean,
    val uuid: String
)
