/*
 * Contract between the search header screen and its presenter. The presenter shows results and
 * errors through the view and reads the url and query key from it, while the Listener receives
 * pagination, navigation, close and back events.
 */
package com.brilario.bff.ui.searchheader

import com.brilario.bff.ui.adapter.BffAdapterHost
import com.brilario.bff.ui.adapter.PaginationDelegate
import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.CountBadge
import kotlinx.coroutines.flow.MutableStateFlow

interface SearchHeaderView : BffAdapterHost {
    fun showResults(items: List<BffWidget>?)

    fun setQuery(searchQuery: String)

    fun getQuery(): String

    fun getQueryFlow(): MutableStateFlow<String>

    fun clearQuery()

    /**
     * SearchHeaderPresenter uses this value as the name of the query parameter it appends to the
     * url from getPreviousQuery.
     */
    fun getSearchHint(): String

    fun getPreviousQuery(): String

    /**
     * SearchHeaderPresenter passes the failed query here, not an error text.
     */
    fun showError(message: String)

    interface Listener : PaginationDelegate {
        fun onItemSelected(item: CountBadge)
        fun onNavigate(url: String, navigationType: BffNavigationType, dataType: BffDataType, description: String)
        fun onClose()
        fun onBackClicked()
    }
}
