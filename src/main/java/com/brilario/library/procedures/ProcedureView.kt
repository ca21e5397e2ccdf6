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
     * This will show the supplied procedures on screen. filtered and searched tell whether a filter
     * or a search term produced the list; scrollToTop moves the list back to its first row.
     *
     */
    fun showProcedures(
        procedureViewModels: List<ItemCountProvider>,
        filtered: Boolean = false,
        searched: Boolean = false,
        scrollToTop: Boolean = true,
    )

    /**
     * This will update the enabled state of the Filter and Sort button on the view.
     *
     * @param enabled true if enabled, else false.
     */
    fun setFilterEnabled(enabled: Boolean)
}
