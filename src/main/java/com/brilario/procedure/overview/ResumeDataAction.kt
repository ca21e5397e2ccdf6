/*
 * Action that, when run, asks the presenter to fetch resume data for the model's procedure form,
 * passing along the model's test-mode flag.
 */
package com.brilario.procedure.overview

import com.brilario.data.library.model.MiniOnboardingViewModel

import io.reactivex.functions.Action

internal class ResumeDataAction internal constructor(private val presenter: ProcedureOverviewPresenter,
                                                     private val model: MiniOnboardingViewModel) : Action {
    @Throws(Exception::class)
    override fun run() {
        this.presenter.getResumeData(model.toProcedureAppModel(), model.isTestMode)
    }
}
