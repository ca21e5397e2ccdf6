/*
 * Pushes each optional question list to the presenter's mcqResultSubject, so subscribers get both
 * present and empty results.
 */
package com.brilario.simulation

import arrow.core.Option
import com.brilario.domain.simulation.models.widgets.mcq.QuestionList

class StepResultConsumer(val presenter: SimulationController) : (Option<QuestionList>) -> Unit {

    override fun invoke(result: Option<QuestionList>) {
        presenter.mcqResultSubject.onNext(result)
    }
}
