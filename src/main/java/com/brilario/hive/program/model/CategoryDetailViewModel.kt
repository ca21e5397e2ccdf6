/*
 * Holds a category's title and the procedure view models listed under it.
 */
package com.brilario.hive.program.model

import com.brilario.hive.procedures.model.ProcedureViewModel

data class CategoryDetailViewModel (
        private val title: String,
        val children: List<ProcedureViewModel>
)
