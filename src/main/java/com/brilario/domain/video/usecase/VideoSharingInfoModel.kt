/*
 * Holds the account name and its members together with one video's state, sharing list and
 * external sharing flags as a single immutable value.
 */
package com.brilario.domain.video.usecase

import com.brilario.domain.video.model.AccountMember

data class VideoSharingInfoModel(
    val accountName: String,
    val accountMembers: List<AccountMember>,
    val videoState: String,
    val videoSharedWith: List<AccountMember>,
    val externalSharingAllowed: Boolean?,
    val externalSharingEnabled: Boolean?
)
