/*
 * A no-argument click handler that passes the captured member's uuid to onShare.
 */
package com.brilario.video.sharing.compose.screens

import com.brilario.video.sharing.model.SharedWithMemberModel

class ShareClickLambda(
    val onShare: (String) -> Unit,
    val item: SharedWithMemberModel
) : Function0<Unit> {
    override fun invoke() {
        this.onShare.invoke(this.item.uuid)
    }
}
