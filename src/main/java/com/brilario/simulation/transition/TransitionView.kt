/*
 * Defines the contract between the transition screen and its presenter: Listener carries user and
 * flow events to the presenter, and the outer methods are what the presenter calls to update the
 * screen.
 */
package com.brilario.simulation.transition

interface TransitionView {

    interface Listener {

        fun onModeChosen(model: TransitionDialogModel, type: TransitionMode, includeTest: Boolean)

        fun onPhaseNameChanged(phaseName: String)

        fun onExit()

        fun onCancel()

        fun onPhaseCompleted(model: TransitionDialogModel)

        fun onShareRequested(phaseMode: TransitionMode, model: TransitionDialogModel)
    }


    fun hideTransition()
    fun showPhaseName(phaseName: String)
    fun showShareDialog(nextPhaseCode: String?)
    fun showMode(mode: TransitionMode)
    /**
     * Each of the two offered options is described by a mode, a type and a locked flag.
     */
    fun startPhase(nextIndex: Int, firstMode: TransitionMode, firstModeType: TransitionType, firstModeLocked: Boolean, secondMode: TransitionMode,
                              secondModeType: TransitionType, secondModeLocked : Boolean)
    fun dismiss()
}
