/*
 * Immutable screen state: the sorted members, whether the current user owns the video, and the
 * loading and error flags.
 */
package com.brilario.video.sharing

import com.brilario.video.sharing.model.SharedWithMemberModel

data class SharedWithViewState(
        val memberList: List<SharedWithMemberModel> = listOf(),
        val isUserAccountVideoOwner: Boolean = false,
        val isLoading: Boolean = false,
        val error: Boolean = false
)
