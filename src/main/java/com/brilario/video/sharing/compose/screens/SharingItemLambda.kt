/*
 * Holds a modifier, one shared-with member and a changedFlags value, so that member's row can be
 * supplied wherever a composable with no parameters is expected.
 */
package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brilario.video.sharing.model.SharedWithMemberModel

class SharingItemLambda(
    val modifier: Modifier,
    val item: SharedWithMemberModel,
    @JvmField val changedFlags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // ExternalLabelRow receives the captured modifier and item.
        com.brilario.video.sharing.compose.screens.ExternalLabelRow(this.modifier, this.item)
    }
}
