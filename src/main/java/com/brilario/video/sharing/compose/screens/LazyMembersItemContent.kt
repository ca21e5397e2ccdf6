package com.brilario.video.sharing.compose.screens

import androidx.compose.foundation.layout.o2
import androidx.compose.foundation.lazy.f
import androidx.compose.runtime.h
import com.brilario.video.sharing.SharePermission
import com.brilario.video.sharing.SharedWithViewState
import com.brilario.video.sharing.model.SharedWithMemberModel

/**
 * Item content for one member in a lazy list. Each row takes its model from items by index and the
 * owner flag from state.
 */
private class LazyMembersItemContent(
    private val items: List<SharedWithMemberModel?>,
    private val state: SharedWithViewState,
    private val onItemClick: (SharedWithMemberModel?) -> Unit,
    private val onItemAction: (SharedWithMemberModel?, SharePermission) -> Unit,
    private val changedContentLazyListStat: Int,
) : Function4<f, Int, h, Int, Unit> {
    override operator fun invoke(
        p0: f,
        p1: Int,
        p2: h,
        p3: Int,
    ) {
        var p3 = p3

        // Record which parameters changed, then skip when none did.
        if (p3 and 0xe == 0) {
            p3 = p3 or if (p2.I(p0)) 0x4 else 0x2
        }
        if (p3 and 0x70 == 0) {
            p3 = p3 or if (p2.d(p1)) 0x20 else 0x10
        }
        if (p3 and 0x2db == 0x92 && p2.i()) {
            p2.C()
            return
        }
        val fillMaxWidthModifier = o2.i(androidx.compose.ui.f.a.c)
        // The index comes from the lazy list, so it must stay within items' bounds. A null entry
        // is passed through to MemberItem.
        val sharedWithMemberModel = items.get(p1)
        // Read for every row, so each row sees the state's current owner flag.
        val isUserAccountVideoOwner = state.isUserAccountVideoOwner
        val changedShareListItem = 6 or (p3 and 0xe and 0x70) or (changedContentLazyListStat and 0x1c00) or (changedContentLazyListStat and 0xe000)
        MemberItem(
            fillMaxWidthModifier,
            sharedWithMemberModel,
            isUserAccountVideoOwner,
            onItemClick,
            onItemAction,
            p2,
            changedShareListItem,
            0,
        )
    }
}
