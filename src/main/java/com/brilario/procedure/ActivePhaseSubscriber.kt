/*
 * Takes a Disposable and ignores it. It tells the view the active state is shown only for the
 * learn, test and start-learning launch modes; any other mode does nothing.
 */
package com.brilario.procedure

import com.brilario.core.utils.VisibilityState
import com.brilario.domain.library.model.PhaseAction
import io.reactivex.disposables.Disposable

class ActivePhaseSubscriber(

    private val launchMode: PhaseAction,
    private val presenter: ProcedurePresenter
) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        if (listOf(PhaseAction.LEARN_PHASE, PhaseAction.TEST_PHASE, PhaseAction.START_LEARNING).contains(launchMode)) {
            presenter.view?.showActiveState(VisibilityState.ACTIVE_SHOWN)
        }
    }
}
