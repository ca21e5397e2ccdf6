package com.brilario.simulation

class StepResultConsumer(val presenter: SimulationPresenter2) : (arrow.core.c<*, *>) -> Unit {

    override fun invoke(result: arrow.core.c<*, *>) {
        // Forwards each result to the presenter's MCQ result subject.
        presenter.mcqResultSubject.onNext(result)
    }
}
