/*
 * Collapsed or expanded; BodyLambda passes ShareContent a flow starting COLLAPSED.
 */
package com.brilario.video.sharing.compose.data

enum class ExpansionState {
    COLLAPSED,
    EXPANDED,
}
