/*
 * Decides what happens after the procedure's auth requirements arrive. When requirements are
 * present, it maps them and builds a MiniOnboardingViewModel from the procedure and launch mode.
 * Missing profile fields open the profile suggestion dialog first. Otherwise EULA text opens the
 * EULA screen. With neither, routing goes by launch mode. With no requirements, the same routing
 * runs on the original procedure.
 */
package com.brilario.procedure

import android.os.Bundle
import androidx.fragment.app.Fragment
import arrow.core.Option
import arrow.core.getOrElse
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.library.model.ProcedureAuthRequirementsModel
import com.brilario.domain.procedure.ProcedureAppModel
import com.brilario.procedure.miniOnboarding.MiniOnboardingViewModel
import com.brilario.procedure.miniOnboarding.OnboardingField
import com.brilario.procedure.overview.CompleteProfileSuggestionDialog

class AuthRequirementsHandler(

    private val launchMode: PhaseAction,
    private val procedure: ProcedureAppModel,
    private val presenter: ProcedurePresenter
) : (Option<ProcedureAuthRequirementsModel>) -> Unit {

    override fun invoke(authRequirementsOption: Option<ProcedureAuthRequirementsModel>) {

        if (authRequirementsOption.isDefined()) {

            // The option is already known to be defined here, so the default model is never built.
            val authRequirements = authRequirementsOption.getOrElse { ProcedureAuthRequirementsModel() }

            // Only the name and hospital fields are mapped; any other field name is dropped and
            // never opens the profile dialog.
            val missingFields = authRequirements.missingFields.mapNotNull {
                when (it) {
                    "first_name" -> OnboardingField.FIRST_NAME
                    "last_name" -> OnboardingField.LAST_NAME
                    "hospital" -> OnboardingField.HOSPITAL
                    else -> null
                }
            }

            val eulaViewModel = ProcedureAuthRequirements(
                missingFields,
                authRequirements.eulaContent,
                authRequirements.eulaId
            )

            val onboardingViewModel = MiniOnboardingViewModel(
                procedure.phases,
                procedure.phaseIndex,
                procedure.stepIndex,
                procedure.uuid,
                procedure.name,
                procedure.icon,
                procedure.deepLink,
                launchMode,
                eulaViewModel,
                procedure.isOpeningDeepLink
            )

            // The order sets the priority: missing fields win over EULA text, and routing happens
            // only when neither applies.
            when {
                onboardingViewModel.authRequirements.missingFields.isNotEmpty() -> {
                    val fragmentManager = presenter.eulaFlow.fragmentManager
                    // With no fragment manager, nothing is shown and no routing happens.
                    if (fragmentManager != null) {
                        // Replace any suggestion dialog that is already showing
                        val transaction = fragmentManager.beginTransaction()
                        val fragment: Fragment? = fragmentManager.findFragmentByTag("CompleteProfileSuggestionDialog")
                        if (fragment != null) {
                            transaction.remove(fragment)
                        }
                        transaction.addToBackStack(null)
                        // Committing after state is saved would throw, so the dialog is skipped
                        // then. The prepared transaction is never committed, so an existing dialog
                        // stays.
                        if (!fragmentManager.isStateSaved) {
                            val dialog = CompleteProfileSuggestionDialog()
                            dialog.arguments = Bundle().apply {
                                // The dialog has to read its arguments under this exact key.
                                putParcelable("MiniOnboardingViewModel key", onboardingViewModel)
                            }
                            // show with a transaction commits it, so the removal of the old dialog
                            // and the back-stack entry take effect together with the new dialog.
                            dialog.show(transaction, "CompleteProfileSuggestionDialog")
                        }
                    }
                }
                onboardingViewModel.authRequirements.eulaContent.isNotEmpty() ->
                    presenter.eulaFlow.showEulaFragment(onboardingViewModel)
                else -> {
                    // The four launch-mode checks come before the deep-link check, so a deep link
                    // is opened only for other modes. Example: OVERVIEW with a deep link still
                    // shows the phase list.
                    when {
                        launchMode == PhaseAction.OVERVIEW -> presenter.showPhaseList(procedure.uuid, true)
                        launchMode == PhaseAction.INSTRUMENTS -> presenter.showPhaseList(procedure.uuid, false)
                        launchMode == PhaseAction.DOWNLOAD_PHASE -> presenter.showCurrentStep(procedure)
                        launchMode == PhaseAction.DOWNLOAD_ALL -> presenter.downloadAll()
                        procedure.isOpeningDeepLink -> presenter.openProcedure(procedure, launchMode)
                        else -> presenter.loadPhaseData(onboardingViewModel.toProcedure(), launchMode, false)
                    }
                }
            }
        } else {
            // No requirements: the same routing is used, but with the original procedure.
            when {
                launchMode == PhaseAction.OVERVIEW -> presenter.showPhaseList(procedure.uuid, true)
                launchMode == PhaseAction.INSTRUMENTS -> presenter.showPhaseList(procedure.uuid, false)
                launchMode == PhaseAction.DOWNLOAD_PHASE -> presenter.showCurrentStep(procedure)
                launchMode == PhaseAction.DOWNLOAD_ALL -> presenter.downloadAll()
                procedure.isOpeningDeepLink -> presenter.openProcedure(procedure, launchMode)
                else -> presenter.loadPhaseData(procedure, launchMode, false)
            }
        }
    }
}
