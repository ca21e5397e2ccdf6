/*
 * Callbacks the hosting activity implements to learn of ResumeSuggestionDialog's button clicks and
 * when it loads or goes away.
 */
package com.brilario.resume

import com.brilario.ProcedureAppModel

interface IResumeSuggestionListener {
    fun restartSimulationClicked(userToken: String, procedureApp: ProcedureAppModel)
    fun resumeSimulationClicked(userToken: String, procedureApp: ProcedureAppModel)
    fun resumeDialogLoaded()
    fun resumeDialogDiscarded()
}
