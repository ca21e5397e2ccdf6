/*
 * Share-mode callback for previews that ignores the chosen permission.
 */
package com.brilario.video.sharing.compose.screens

import com.brilario.video.sharing.SharePermission

internal object ShareModeChangedNoOp : (SharePermission) -> Unit {
    override fun invoke(p1: SharePermission) = Unit
}
