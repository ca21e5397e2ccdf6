/*
 * Contract between the vertical list fragment and its delegate: the fragment acts as adapter host,
 * and the Listener combines pagination, section actions and item navigation.
 */
package com.brilario.bff.ui.verticallist

import com.brilario.bff.ui.actions.BffActionHandler
import com.brilario.bff.ui.adapter.BffAdapterHost
import com.brilario.bff.ui.adapter.PaginationDelegate
import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationType

interface VerticalListView : BffAdapterHost {
    interface Listener : PaginationDelegate, BffActionHandler {
        fun navigate(
            url: String,
            navigationType: BffNavigationType,
            bffDataType: BffDataType,
        )
    }
}
