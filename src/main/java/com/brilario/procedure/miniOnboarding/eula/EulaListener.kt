package com.brilario.procedure.miniOnboarding.eula

import com.brilario.procedure.miniOnboarding.MiniOnboardingViewModel

/**
 * Callback style interface listener used to communicate with an instance of the EULA webpage
 * inside a Procedure.
 * This is used by [ProcedureEulaFragment] to communicate with [ProcedureOverviewFragment]
 */
interface EulaListener {
    /**
     * Action to perform after eula has been accepted.
     */
    fun onEulaAccepted(advancedProcedureAuth: MiniOnboardingViewModel)

    /**
     * Action to perform after eula was shown to user.
     */
    fun onEulaShown()

    /**
     * Action to perform after eula has been detached.
     */
    fun onEulaFragmentDetached()
}
