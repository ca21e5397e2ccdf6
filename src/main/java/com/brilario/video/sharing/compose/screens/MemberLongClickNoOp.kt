/*
 * Member long-click callback for previews that ignores the member.
 */
package com.brilario.video.sharing.compose.screens

import com.brilario.domain.video.model.AccountMember

internal object MemberLongClickNoOp : (AccountMember) -> Unit {
    override fun invoke(p1: AccountMember) = Unit
}
