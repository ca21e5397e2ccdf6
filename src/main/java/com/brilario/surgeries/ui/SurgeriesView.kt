package com.brilario.surgeries.ui

import com.brilario.surgeries.ui.adapter.ListItemModel

/**
 * What the surgeries presenter asks of its screen (SurgeriesFragment).
 */
interface SurgeriesView {
    fun hideKeyboard()

    fun showConnectivityError()

    fun showVideosConnectivityError()

    fun isMainPage(): Boolean

    fun showRecyclerView()

    fun hideRecyclerView()

    fun showNoConnection(shown: Boolean)

    fun showLoading()

    fun hideLoading()

    /** True when the back press was consumed. */
    fun handleBackPress(): Boolean

    fun showSearchTooShort()

    fun setItems(sections: List<ListItemModel>)

    fun showGroup(firstVideos: List<ListItemModel>)
}
