package com.brilario.data.video.model.gson.mapper

import com.brilario.data.video.model.gson.AccountMemberResponse
import com.brilario.domain.video.model.AccountMember

object VideoMapper {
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
            profilePictureUrl = from.profilePicture ?: "",
            role = from.role ?: "",
            isAutomaticallyShared = from.shareType == "default",
            isExternalShared = from.shareType == "external",
            isExplicitlyShared = from.shareType == "explicit"
        )
    }
}
