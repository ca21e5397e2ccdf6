/*
 * Keeps questions in a mutable list subclass.
 */
package com.brilario.domain.simulation.models.widgets.mcq

/**
 * The ArrayList constructor copies the given questions, which default to none.
 */
class QuestionList(questions: List<QuestionModel> = emptyList()) : ArrayList<QuestionModel>(questions) {
    companion object {
        val EMPTY = QuestionList()
    }
}
