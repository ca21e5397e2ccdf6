/*
 * Lists the screen operations the specialty presenter drives: opening procedures and deep links,
 * showing the header and title, reporting errors and showing the procedure list, whose flags
 * default to no filter, no query and scrolling to the first item.
 */
package com.brilario.specialty

import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.domain.library.model.SpecialtyModel

interface SpecialtyView {
    fun openProcedureDetails(procedureUuid: String)
    fun openProcedure(procedureUuid: String)
    fun showSpecialtyHeader(specialty: SpecialtyModel)
    fun showSpecialtyTitle(specialtyTitle: String)
    fun showSubscriptionError()
    fun showOfflineError()
    fun showProcedures(
        procedures: List<ItemCountProvider>, filterApplied: Boolean = false,
        queryEntered: Boolean = false, scrollToFirstProcedure: Boolean = true
    )
    fun openDeepLink(deepLink: String)
}
