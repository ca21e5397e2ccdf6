package com.brilario.library.procedures

import com.brilario.core.recyclerview.adapter.model.ItemCountProvider

/**
 * A generic View to represent the list of procedures available.
 */
interface ProcedureView {
    /**
     * Displays the supplied message to the user.
     */
    fun showProcedureMessage(message: String)

    /**
     * Shows the loading state.
     */
    fun showLoading()

    /**
     * Hides the loading state.
     */
    fun hideLoading()


    /**
     * Displays the supplied specialtyName in the specialty header.
     */
    fun showSpecialtyHeader(specialtyName: String, procedureName: String?)

    /**
     * This will show the supplied procedures on screen. It also optionally clears and filter or sort
     * currently defined on screen.
     *
     */
    fun showProcedures(
        procedures: List<ItemCountProvider>,
        clearFilters: Boolean = false,
        showingSpecialtyList: Boolean = false,
        hideFilter: Boolean = true,
    )

    /**
     * This will update the enabled state of the Filter and Sort button on the view.
     *
     * @param enabled true if enabled, else false.
     */
    fun setFilterEnabled(enabled: Boolean)
}
