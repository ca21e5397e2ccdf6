/*
 * Predicate where, with requireFlag true, only bookmarked headers pass. With requireFlag false
 * every header passes.
 */
package com.brilario.filtersort

import com.brilario.domain.library.model.ProcedureHeaderModel

class ProcedureFlagFilter(private val requireFlag: Boolean) : (ProcedureHeaderModel) -> Boolean {
    override fun invoke(procedure: ProcedureHeaderModel): Boolean =
        if (requireFlag) procedure.isBookmarked else true
}
