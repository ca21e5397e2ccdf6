/*
 * Search predicate where a header passes if state.fuzzyMatch scores its name, or any one of its
 * search labels, at the threshold or above against searchTerm. Labels are scored even when the
 * name already matches, and label scoring stops at the first passing label.
 */
package com.brilario.filtersort

import com.brilario.domain.library.model.ProcedureHeaderModel

class SearchMatchFilter(val state: ProcedureListMapper, val searchTerm: String) : (ProcedureHeaderModel) -> Boolean {

    // A score of 55 or more counts as a match
    override fun invoke(procedureHeader: ProcedureHeaderModel): Boolean {
        val nameMatches = state.fuzzyMatch.fuzzyMatchScore(procedureHeader.name, searchTerm) >= 55
        val labelMatches = procedureHeader.searchLabels.any { state.fuzzyMatch.fuzzyMatchScore(it, searchTerm) >= 55 }
        return nameMatches || labelMatches
    }
}
