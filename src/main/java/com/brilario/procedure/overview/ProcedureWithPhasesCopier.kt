/*
 * Acts as a function that rebuilds the wrapped procedure with a new phase list taken from an
 * untyped array, leaving the original procedure unchanged.
 */
package com.brilario.procedure.overview

import com.brilario.domain.library.model.PhaseModel
import com.brilario.domain.library.model.ProcedureModel

internal class ProcedureWithPhasesCopier(private val procedure: ProcedureModel) : (Array<Any>) -> ProcedureModel {
    override fun invoke(phases: Array<Any>): ProcedureModel {
        @Suppress("UNCHECKED_CAST")
        val phaseList = phases.toList() as List<PhaseModel>
        return procedure.copy(phases = phaseList)
    }
}
