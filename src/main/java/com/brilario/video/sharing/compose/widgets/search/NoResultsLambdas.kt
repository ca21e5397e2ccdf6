/*
 * Wraps the NoResultsFound message in a LazyItemScope lambda, so a lazy list can add it as an
 * item.
 */
package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object NoResultsLambdas {
    @JvmField
    val noResultsLambda: @Composable LazyItemScope.() -> Unit = {
        NoResultsFound()
    }
}
