package com.brilario.bff.ui.adapter

import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.domain.bff.model.BffError
import com.brilario.domain.bff.model.BffNoConnection
import com.brilario.domain.bff.model.BffWidget

/**
 * The navigation type a widget carries: error and no-connection widgets have their own, any other
 * widget opens a new screen.
 */
val BffWidget.navigationType: BffNavigationType
    get() = when (this) {
        is BffError -> navigationType
        is BffNoConnection -> navigationType
        else -> BffNavigationType.NEW_SCREEN
    }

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
     * Navigates to [url] with the widget's [navigationType], doing nothing when [url] is null or
     * empty.
     */
    fun onNavigate(widget: BffWidget, url: String?) {
        if (url.isNullOrEmpty()) return
        navigate(url, widget.navigationType)
    }

    /**
     * Navigates to the widget's own url, as [onNavigate] does.
     */
    fun onNavigateTo(widget: BffWidget) = onNavigate(widget, widget.url)
}
