/*
 * Defines what the procedure screen can show: permission requests, simulations, overview, active
 * state, messages, API errors, download progress, steps and phase errors. ActivePhaseSubscriber
 * sets the state to active-shown and InactiveShownErrorHandler sets it to inactive-shown. When
 * online, ProcedureErrorHandler calls showApiError. Nested listeners carry events from the
 * overview, the EULA screen and the mini onboarding back to their handler.
 */
package com.brilario.procedure

import com.brilario.core.api.ApiErrorCode
import com.brilario.core.utils.VisibilityState
import com.brilario.domain.procedure.ProcedureAppModel
import com.brilario.domain.simulation.models.ProcedureSimulationModel
import com.brilario.procedure.miniOnboarding.MiniOnboardingViewModel

interface ProcedureView {

    fun showPermissionRequest()

    fun showSimulation(value: ProcedureSimulationModel)

    fun showOverviewScreen()

    fun showActiveState(state: VisibilityState)

    fun showMessage(message: String)

    fun showDialog(message: String)

    fun showApiError(error: ApiErrorCode)

    fun showDownloadStarted()

    fun showProcedure(procedure: ProcedureAppModel)

    /**
     * steps holds integer values, and the two flags control expansion and animation.
     */
    fun showSteps(steps: ArrayList<Int>, isExpanded: Boolean, isAnimated: Boolean)

    fun hideProgress()

    /**
     * Shows the download screen of the named phase.
     */
    fun showPhaseDownload(phaseName: String)

    /**
     * Tells the user that a dynamic phase cannot be started from the procedure screen.
     */
    fun showDynamicPhaseError()

    interface OverviewListener {

        fun onOverviewOpened(procedure: ProcedureAppModel)

        fun onProcedureStarted(procedure: ProcedureAppModel)

        fun onOverviewDismissed()

        fun onOverviewRefreshed()
    }

    interface EulaListener {

        /**
         * Gets the whole mini-onboarding model, which is what AuthRequirementsHandler passes to
         * the EULA screen.
         */
        fun onEulaShown(procedure: MiniOnboardingViewModel)

        fun onEulaDeclined()

        fun onEulaAccepted()
    }

    interface MiniOnboardingListener {

        fun onMiniOnboardingShown()

        fun onMiniOnboardingSkipped()

        fun onMiniOnboardingUpdated(item: MiniOnboardingViewModel)

        /**
         * Gets the model after completion, so the handler can read the updated fields.
         */
        fun onMiniOnboardingComplete(item: MiniOnboardingViewModel)

    }
}
