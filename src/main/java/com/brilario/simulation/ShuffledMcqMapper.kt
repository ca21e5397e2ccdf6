/*
 * Turns the fetched MCQ widget list into a QuestionList in which each question's choices are in
 * random order. None, which the fetch emits on failure, stays None.
 */
package com.brilario.simulation

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.brilario.domain.simulation.models.widgets.mcq.McqWidgetModel
import com.brilario.domain.simulation.models.widgets.mcq.QuestionList
import com.brilario.domain.simulation.models.widgets.mcq.QuestionModel
import timber.log.Timber

object ShuffledMcqMapper : (Option<List<McqWidgetModel>>) -> Option<QuestionList> {
	override
	fun invoke(widgetModelOp: Option<List<McqWidgetModel>>): Option<QuestionList> {
		if (!widgetModelOp.isDefined()) {
			Timber.d("Connectivity error. Not getting MCQ")
			return None
		}
		val result = QuestionList()
		val choicesQuestionsList = when (widgetModelOp) {
			is None -> emptyList()
			is Some -> widgetModelOp.value
		}.map { data ->
			val choices = ArrayList(data.choices).apply {
				shuffle()
			}
			QuestionModel(data.question, choices) }
		result.addAll(choicesQuestionsList)
		Timber.d("Got MCQ list. Size: %s", result.size)
		return Some(result)
	}
}
