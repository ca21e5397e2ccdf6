/*
 * Fixed AccountMember lists for previews of the sharing screens; BodyLambda passes
 * previewMembersOwned to ShareContent.
 */
package com.brilario.video.sharing.compose.model

import com.brilario.domain.video.model.AccountMember

/**
 * Darwin, Pasteur and Fleming appear in both lists with the same uuid and email. The entries
 * differ only in Darwin's role and Fleming's isExternal flag.
 */
internal object SampleMembers {
    /**
     * Four internal members, where only the first has role "owner" and the rest have an empty
     * role. Every entry has non-blank first and last names, so member rows built from them take
     * the name-based initials and full-name label, not the email fallback.
     */
    val previewMembersOwned = listOf(
        AccountMember(
            uuid = "uuidCharlesDarwin",
            email = "charlesdarwin@email.com",
            firstName = "Charles",
            lastName = "Darwin",
            role = "owner",
            isExternal = false
        ),
        AccountMember(
            uuid = "uuidLouisPasteur",
            email = "louispasteur@email.com",
            firstName = "Louis",
            lastName = "Pasteur",
            role = "",
            isExternal = false
        ),
        AccountMember(
            uuid = "uuidAlexanderFleming",
            email = "alexanderfleming@email.com",
            firstName = "Alexander",
            lastName = "Fleming",
            role = "",
            isExternal = false
        ),
        AccountMember(
            uuid = "uuidAlbertEinstein",
            email = "AlbertEinstein@email.com",
            firstName = "Albert",
            lastName = "Einstein",
            role = "",
            isExternal = false
        )
    )

    /**
     * Three members, none with a role. The last one is external, which covers the disabled row
     * state.
     */
    val previewMembers = listOf(
        AccountMember(
            uuid = "uuidCharlesDarwin",
            email = "charlesdarwin@email.com",
            firstName = "Charles",
            lastName = "Darwin",
            role = "",
            isExternal = false
        ),
        AccountMember(
            uuid = "uuidLouisPasteur",
            email = "louispasteur@email.com",
            firstName = "Louis",
            lastName = "Pasteur",
            role = "",
            isExternal = false
        ),
        AccountMember(
            uuid = "uuidAlexanderFleming",
            email = "alexanderfleming@email.com",
            firstName = "Alexander",
            lastName = "Fleming",
            role = "",
            isExternal = true
        )
    )
}
