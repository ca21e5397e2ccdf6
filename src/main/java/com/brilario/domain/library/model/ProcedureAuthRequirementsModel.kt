package com.brilario.domain.library.model

/**
 * Holds the authentication requirements for a procedure.
 */
data class ProcedureAuthRequirementsModel(
    val missingFields: List<String> = emptyList(),
    val eulaContent: String = "",
    val eulaId: Int = -1
)
