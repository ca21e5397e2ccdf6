package com.brilario.data.simulation.model.gson.widgets.mapper

import com.brilario.data.simulation.model.gson.widgets.McqWidgetResponse
import com.brilario.domain.simulation.models.widgets.mcq.McqChoiceModel
import com.brilario.domain.simulation.models.widgets.mcq.McqWidgetModel

class McqWidgetMapper(val mcqChoiceMapper: McqChoiceMapper) {

    fun toDomain(from: McqWidgetResponse): McqWidgetModel {
        val question = from.question
        val uuid = from.uuid
        // A null choices list becomes an empty list, never null. Each choice is copied as text,
        // answer and uuid, in that order.
        val choices = from.choices?.map { choice ->
            McqChoiceModel(choice.text, choice.answer, choice.uuid)
        } ?: listOf()
        return McqWidgetModel(question, uuid, choices)
    }
}
