/*
 * Reacts to each emitted step by recording the phase and step for crash reports and then driving
 * the controller and its view by the step's state. Valid steps are shown with controls disabled,
 * their assets are preloaded and resume data is saved. Phase ends and exits clear resume data,
 * both error states hide the player, and skip back moves to the previous step and saves. The
 * pending step action is reset to NONE for every step and becomes SHOW_SCORE only at the end of a
 * test phase.
 */
package com.brilario.simulation

import com.brilario.core.firebase.EventLogger
import com.brilario.simulation.common.SimulationDisplayMode
import com.brilario.simulation.data.StepData
import com.brilario.simulation.phase.StepState
import timber.log.Timber

class StepDataHandler(private val presenter: SimulationController) : (StepData) -> Unit {
	override
	fun invoke(stepData: StepData) {
		Timber.d("stepData onNext step: %s", stepData)
		val phaseName = stepData.phase.name
		if (phaseName.isNotEmpty()) {
			EventLogger.crashlytics?.setCustomKey("Current Phase", phaseName)
			EventLogger.log("Current Phase $phaseName")
			// The older launcher's phases come by uuid alone (SimulationLauncher); the current one takes its loaded name.
			presenter.simulationModel.phases.run { if (first().name.isEmpty() && first().uuid == stepData.phase.uuid) set(0, first().copy(name = phaseName)) }
		}
		val stepIndex = stepData.analyticsModel.stepIndex.toString()
		EventLogger.crashlytics?.setCustomKey("Current Step", stepIndex)
		EventLogger.log("Current Step $stepIndex")
		// Reset on every step, so a SHOW_SCORE from an earlier test end does not carry into later
		// states.
		presenter.pendingStepAction = SimulationDisplayMode.NONE
		when (stepData.state) {
			StepState.VALID -> {
				presenter.view?.showStep(stepData)
				presenter.view?.setControlsEnabled(false)
				presenter.preloadAssets(stepData.preloadAssets)
				presenter.saveResumePhaseData()
			}
			StepState.VALID_LAST_STEP_OF_OBJECTIVE -> {
				presenter.pendingStepAction = SimulationDisplayMode.NONE
				presenter.view?.showStep(stepData)
				presenter.view?.setControlsEnabled(false)
				presenter.preloadAssets(stepData.preloadAssets)
				presenter.saveResumePhaseData()
			}
			// LOAD only enables the controls; the step is not shown and resume data is not saved.
			StepState.LOAD -> {
				presenter.view?.setControlsEnabled(true)
			}
			// Verification is handled before resume data is cleared.
			StepState.PHASE_END -> {
				Timber.d(">> isEnd")
				presenter.handleVerificationResult()
				presenter.cleanResumePhaseData()
			}
			StepState.PHASE_END_TEST -> {
				Timber.d(">> isEnd Test")
				// Set before onStepCompleted so the value is already in place during that call.
				presenter.pendingStepAction = SimulationDisplayMode.SHOW_SCORE
				presenter.onStepCompleted()
				presenter.cleanResumePhaseData()
			}
			// Both error states hide the player and leave resume data in place.
			StepState.PHASE_ERROR -> {
				Timber.d(">> isPhaseError")
				presenter.view?.hidePlayer()
			}
			StepState.NETWORK_ERROR -> {
				Timber.d(">> isNetworkError")
				presenter.view?.hidePlayer()
			}
			StepState.EXIT -> {
				Timber.d(">> exiting")
				presenter.view?.setReplayVisible(true)
				presenter.cleanResumePhaseData()
			}
			StepState.SKIP_BACK -> {
				Timber.d(">> skip back")
				presenter.procedureController.moveToPreviousStep()
				presenter.saveResumePhaseData()
			}
		}
	}


}
