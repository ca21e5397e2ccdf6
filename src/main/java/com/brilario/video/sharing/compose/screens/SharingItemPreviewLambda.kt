/*
 * Holds a modifier, a single shared-with member and a changedFlags value, so that member's row can
 * be handed over as a composable with no parameters.
 */
package com.brilario.video.sharing.compose.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brilario.video.sharing.model.SharedWithMemberModel

class SharingItemPreviewLambda(
    val modifier: Modifier,
    val item: SharedWithMemberModel,
    @JvmField val changedFlags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // MemberRow gets the same captured arguments.
        com.brilario.video.sharing.compose.screens.MemberRow(this.modifier, this.item)
    }
}
