/*
 * Declares what a container screen must display and report: error messages, error screens,
 * sections, pages and layouts go in, and screenId and navigationType are read back. Listener
 * passes widget actions and screen ids outward.
 */
package com.brilario.bff.ui.container

import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.PlainToolbar
import com.brilario.domain.bff.model.SearchHeader
import com.brilario.domain.bff.model.SectionCollapsingToolbar
import com.brilario.domain.bff.model.SectionVerticalList

interface BffContainerView {
    /**
     * Takes a string resource id, such as R.string.generic_error.
     */
    fun showErrorMessage(errorMessage: Int)
    fun showErrorScreen(screen: SectionVerticalList)
    fun showSection(section: SectionCollapsingToolbar)
    fun showPage(page: PlainToolbar)
    fun showLayout(layout: SearchHeader)
    val screenId: String
    val navigationType: BffNavigationType

    interface Listener {
        fun onAction(action: BffWidget)
        fun onScreenId(screenId: String)
    }
}
