/*
 * Pairs the two untyped lists unchanged, with procedures first and specialties second.
 */
package com.brilario.data.library

object ProceduresAndSpecialties: (List<*>, List<*>) -> Pair<*, *> {
    override fun invoke(apiProcedures: List<*>, apiSpecialties: List<*>) = apiProcedures to apiSpecialties
}
