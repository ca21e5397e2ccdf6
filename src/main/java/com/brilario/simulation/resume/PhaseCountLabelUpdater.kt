/*
 * Acts as a callback that receives a loaded phase model, counts its steps according to the
 * procedure's launch mode and writes an ordinal-and-total label into the presenter's view when one
 * is attached.
 */
package com.brilario.simulation.resume

import com.brilario.R
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.procedure.ProcedureAppModel
import com.brilario.domain.simulation.models.SimPhaseModel

internal class PhaseCountLabelUpdater(val procedure: ProcedureAppModel, val controller: ResumePresenter, val phaseOrdinal: Int) : (SimPhaseModel) -> Unit {

    override fun invoke(phaseModel: SimPhaseModel) {
        // Learn mode counts steps with no completed non-interactive widget, including steps whose
        // widgets are null; test mode counts steps with at least one completed interactive widget;
        // any other mode, or a missing resume model, gives 0. Example: three steps, one holding a
        // completed non-interactive widget, count 2 in learn mode.
        val widgetCount = when (procedure.resumePhaseDataModel?.launchMode) {
            PhaseAction.LEARN_PHASE -> phaseModel.objectives.sumBy { objective ->
                objective.steps.filter { step ->
                    step.widgets?.firstOrNull { !it.isInteractive() && it.completed } == null
                }.count()
            }

            PhaseAction.TEST_PHASE -> phaseModel.objectives.sumBy { objective ->
                objective.steps.count { step ->
                    step.widgets?.any { it.isInteractive() && it.completed } == true
                }
            }

            else -> 0
        }
        controller.view?.apply {
            // An ordinal of -1 leaves the label untouched.
            if (phaseOrdinal != -1)
                // the label follows the view's own procedure
                binding.resumeQuestionOrdinalAndTotal.text = when (procedure?.resumePhaseDataModel?.launchMode) {
                    PhaseAction.LEARN_PHASE -> getString(R.string.phase_resume_step_ordinal_and_total_numbers, phaseOrdinal, widgetCount)
                    PhaseAction.TEST_PHASE -> getString(R.string.phase_resume_question_ordinal_and_total_numbers, phaseOrdinal, widgetCount)
                    else -> ""
                }
        }
    }
}
