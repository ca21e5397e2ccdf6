package com.brilario.bff.ui.adapter

import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.domain.bff.model.BffError
import com.brilario.domain.bff.model.BffNoConnection
import com.brilario.domain.bff.model.BffWidget

/**
 * Link navigation interface
 */
interface NavigationListener {
    /**
     * Use this to enforce screen navigation from view holders
     * @param url parameter that should be passed to destination screen
     * @param type navigation type, NEW_SCREEN by default
     * @param dataType data type, DEEP_LINK by default
     */
    fun navigate(url: String, type: BffNavigationType = BffNavigationType.NEW_SCREEN, dataType: BffDataType = BffDataType.DEEP_LINK)

    /**
     * Navigates to [url] from [widget], doing nothing when [url] is null or empty. Error and
     * no-connection widgets carry their own navigation type; any other widget opens a new screen.
     */
    fun onNavigate(widget: BffWidget, url: String?) {
        if (url.isNullOrEmpty()) return
        val type = when (widget) {
            is BffError -> widget.navigationType
            is BffNoConnection -> widget.navigationType
            else -> BffNavigationType.NEW_SCREEN
        }
        navigate(url, type)
    }

    /**
     * Navigates to the widget's own url, as [onNavigate] does.
     */
    fun onNavigateTo(widget: BffWidget) = onNavigate(widget, widget.url)
}
