package com.brilario.data.video.model.gson.mapper

import com.brilario.data.video.model.gson.AccountMemberResponse
import com.brilario.domain.video.model.AccountMember

class VideoMapper {
    fun toDomain(from: AccountMemberResponse): AccountMember = VideoMapper.toDomain(from)

    companion object {
    /**
     * Missing fields become empty strings. At most one share flag is true, and a null or unknown
     * share type leaves all three false.
     */
    fun toDomain(from: AccountMemberResponse): AccountMember {
        return AccountMember(
            uuid = from.uuid ?: "",
            email = from.email ?: "",
            firstName = from.firstName ?: "",
            lastName = from.lastName ?: "",
            profilePicture = from.profilePicture ?: "",
            role = from.role ?: "",
            isAutomaticallyShared = from.shareType == "default",
            isExternal = from.shareType == "external",
            isExplicit = from.shareType == "explicit"
        )
    }
}
}
