/*
 * Turns transition events into calls on an attached view. A finished phase picks which two
 * follow-up options to offer. A chosen mode either opens a share dialog or shows that mode. A
 * share request builds a message carrying a phase deep link. The view is set from outside and
 * every call goes through view?, so events arriving while it is null are dropped.
 */
package com.brilario.simulation.transition

import com.brilario.R
import com.brilario.core.share.ShareHelper

class TransitionPresenter(private val shareHelper: ShareHelper) {

    var view: TransitionView? = null
    val listener = object : TransitionView.Listener {
        override fun onPhaseCompleted(model: TransitionDialogModel) {
            // nextIndex is the finished phase index plus one, so finishing phase 2 offers options
            // for phase 3.
            val nextIndex = model.currentPhaseIndex + 1

            // The key is ((previous type, previous mode), next type); a combination not listed,
            // such as any previous SCENARIO with TEST, matches nothing and leaves the view
            // unchanged.
            when (model.previousPhaseType to model.previousPhaseMode to model.nextPhaseType) {

                // phase learn complete --> phase test

                (TransitionType.PHASE to TransitionMode.LEARN) to TransitionType.PHASE -> {
                    // Both options use PHASE: the first is LEARN with its locked flag true and the
                    // second is TEST with it false; the finished-test branch differs only in that
                    // second flag.
                    view?.startPhase(nextIndex, TransitionMode.LEARN, TransitionType.PHASE, true,
                        TransitionMode.TEST, TransitionType.PHASE, false)
                }

                // phase test complete --> next phase learn

                (TransitionType.PHASE to TransitionMode.TEST) to TransitionType.PHASE -> {
                    view?.startPhase(nextIndex, TransitionMode.LEARN, TransitionType.PHASE, true,
                        TransitionMode.TEST, TransitionType.PHASE, true)
                }

                // phase learn complete --> scenario learn

                (TransitionType.PHASE to TransitionMode.LEARN) to TransitionType.SCENARIO -> {
                    view?.startPhase(nextIndex, TransitionMode.LEARN, TransitionType.SCENARIO, true,
                        TransitionMode.TEST, TransitionType.PHASE, false)
                }

                // phase test complete --> scenario (test not available so show none option)

                (TransitionType.PHASE to TransitionMode.TEST) to TransitionType.SCENARIO -> {
                    view?.startPhase(nextIndex, TransitionMode.LEARN, TransitionType.SCENARIO, true,
                        TransitionMode.NONE, TransitionType.PHASE, false)
                }


                // final phase learn --> final phase test

                (TransitionType.PHASE to TransitionMode.LEARN) to TransitionType.LAST -> {
                    // Here the first option is an unlocked TEST and the second is NONE.
                    view?.startPhase(
                        nextIndex, TransitionMode.TEST, TransitionType.PHASE, false, TransitionMode.NONE, TransitionType.PHASE, false)
                }

                // final phase test complete --> exit

                (TransitionType.PHASE to TransitionMode.TEST) to TransitionType.LAST -> {
                    // When the next type is LAST after a test, or after a scenario learn step, the
                    // first option becomes EXIT typed LAST.
                    view?.startPhase(nextIndex, TransitionMode.EXIT, TransitionType.LAST, false, TransitionMode.NONE, TransitionType.PHASE, false)
                }


                (TransitionType.SCENARIO to TransitionMode.LEARN) to TransitionType.SCENARIO -> {
                    view?.startPhase(nextIndex, TransitionMode.LEARN, TransitionType.SCENARIO, true, TransitionMode.NONE, TransitionType.PHASE, false)
                }


                // scenario learn complete --> exit (or procedure complete)

                (TransitionType.SCENARIO to TransitionMode.LEARN) to TransitionType.LAST -> {
                    view?.startPhase(nextIndex, TransitionMode.EXIT, TransitionType.LAST, false, TransitionMode.NONE, TransitionType.PHASE, false)
                }

            }
        }

        override fun onModeChosen(model: TransitionDialogModel, type: TransitionMode, includeTest: Boolean) {
            // The transition is hidden before anything else, so it is gone whichever branch
            // follows.
            view?.hideTransition()
            val nextPhaseType= model.nextPhaseTypeDeepLink
            // The share dialog replaces showMode only when the deep-link flag is true, the mode is
            // not EXIT and includeTest is set; for example flag true, LEARN and includeTest false
            // show LEARN.
            if (nextPhaseType.first && type != TransitionMode.EXIT && includeTest) {
                view?.showShareDialog(nextPhaseType.second)
                return
            }
            view?.showMode(type)
        }

        // Cancel dismisses the view, whereas onExit below only hides the transition.
        override fun onCancel() {
            view?.dismiss()
        }

        override fun onPhaseNameChanged(phaseName: String) {
            view?.showPhaseName(phaseName)
        }

        override fun onExit() {
            view?.hideTransition()
        }

        override fun onShareRequested(phaseMode: TransitionMode, model: TransitionDialogModel) {
            val phaseCode = model.currentPhaseUuid
            val phaseName = model.currentPhaseName
            val procedureDeepLink = model.procedureDeepLink
            val procedureName = model.procedureName
            // TEST uses the completed-test string and every other mode uses the completed-phase
            // string; both use the subject "<phase> of <procedure>" and the same appended
            // parameters.
            when(phaseMode){
                TransitionMode.TEST -> {
                    // The parameters are appended with '&' straight after procedureDeepLink,
                    // adding no '?', and the body ends with two newlines.
                    shareHelper.share(
                        "$phaseName of $procedureName",
                        "${shareHelper.context.getString(
                            R.string.share_completed_test_deeplink_format,
                            "$phaseName of $procedureName"
                        )}: $procedureDeepLink" +
                                "&phase_code=$phaseCode" +
                                "&~channel=In-App%20Android%20notification" +
                                "&~feature=Share%20Phase\n\n",
                        false
                    )
                }

                else -> {
                    shareHelper.share(
                        "$phaseName of $procedureName",
                        "${shareHelper.context.getString(
                            R.string.share_completed_phase_deeplink_format,
                            "$phaseName of $procedureName"
                        )}: $procedureDeepLink" +
                                "&phase_code=$phaseCode" +
                                "&~channel=In-App%20Android%20notification" +
                                "&~feature=Share%20Phase\n\n",
                        false
                    )
                }
            }
        }
    }
}
