/*
 * Item content for a lazy list of shared-with members. For each index it looks up the
 * SharedWithMemberModel and draws a full-width MemberItem. Each row also receives the owner flag
 * from the view state and the click and action callbacks unchanged.
 */
package com.brilario.video.sharing.compose.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brilario.video.sharing.SharePermission
import com.brilario.video.sharing.SharedWithViewState
import com.brilario.video.sharing.model.SharedWithMemberModel

private class LazyMembersItemContent(
    private val items: List<SharedWithMemberModel>,
    private val state: SharedWithViewState,
    private val onItemClick: (String) -> Unit,
    private val onItemAction: (SharePermission, String) -> Unit,
    private val changedContentLazyListStat: Int,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val fillMaxWidthModifier = Modifier.fillMaxWidth()
        // The index comes from the lazy list, so it must stay within items' bounds.
        val sharedWithMemberModel = items.get(index)
        // Every row gets the same owner flag, read from the shared view state rather than from the
        // member model.
        val isUserAccountVideoOwner = state.isUserAccountVideoOwner
        MemberItem(
            fillMaxWidthModifier,
            sharedWithMemberModel,
            isUserAccountVideoOwner,
            onItemClick,
            onItemAction,
        )
    }
}
