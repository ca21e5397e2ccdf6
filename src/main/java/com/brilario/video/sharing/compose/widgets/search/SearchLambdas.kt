/*
 * Holds two shared composables for the search field, the placeholder content and the search icon,
 * each created once.
 */
package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.runtime.Composable
import com.brilario.core.compose.icons.vector.AppIcons

object SearchLambdas {
    @JvmField
    val contentLambda: @Composable () -> Unit = {
        searchPlaceholder()
    }

    @JvmField
    val iconLambda: @Composable () -> Unit = {
        AppIcons.Search()
    }
}
