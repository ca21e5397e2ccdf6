package com.brilario.bff.ui.adapter

import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationType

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
}
