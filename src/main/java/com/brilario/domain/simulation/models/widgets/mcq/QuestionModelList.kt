/*
 * An ArrayList of QuestionModel whose only instance is the empty LOADING object, since both
 * constructors are private.
 */
package com.brilario.domain.simulation.models.widgets.mcq

class QuestionModelList
private constructor(list: List<QuestionModel>) : ArrayList<QuestionModel>(list) {

    private constructor() : this(listOf())

    companion object {
        val LOADING = QuestionModelList()
    }
}
