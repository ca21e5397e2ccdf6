/*
 * Summarizes a procedure by type, uuid, title and counts. The channel is the only property that
 * may be null.
 */
package com.brilario.domain.program.model

data class ProcedureModel(
        val type: String,
        val uuid: String,
        val title: String,
        private val channel: String?,
        val categoriesCount: Int,
        val videosCount: Int,
        private val workflowsCount: Int
)
