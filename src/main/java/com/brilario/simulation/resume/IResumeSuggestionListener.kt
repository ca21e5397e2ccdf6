/*
 * Callbacks the resume dialog sends to its parent fragment: content loaded, restart or resume
 * chosen, and detached.
 */
package com.brilario.simulation.resume

import com.brilario.domain.procedure.ProcedureAppModel

interface IResumeSuggestionListener {

    fun onSuggestionLoaded()

    fun onRestartSimulation(procedure: ProcedureAppModel)

    fun onResumeSimulation(procedure: ProcedureAppModel)

    fun onSuggestionDetached()
}
