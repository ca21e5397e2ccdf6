/*
 * Contract between the fragment and its delegate: the view is a BffAdapterHost, and its Listener
 * adds URL navigation to the pagination callback from PaginationDelegate.
 */
package com.brilario.bff.ui.collapsingheader

import com.brilario.bff.ui.adapter.BffAdapterHost
import com.brilario.bff.ui.adapter.PaginationDelegate
import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationType

interface CollapsingHeaderView : BffAdapterHost {
    interface Listener : PaginationDelegate {
        fun navigate(
            url: String, navigationType: BffNavigationType, bffDataType: BffDataType,
        )
    }
}
