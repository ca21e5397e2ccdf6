package com.brilario.video.sharing.compose.model

import com.brilario.domain.video.model.AccountMember

/**
 * Fixed members used for previews and sample content.
 */
internal object SampleMembers {
    /**
     * Four members, and only the first has the owner role. The preview body passes this list.
     */
    val previewMembersOwned = listOf(
        AccountMember(
            uid = "uuidCharlesDarwin",
            email = "charlesdarwin@email.com",
            firstName = "Charles",
            lastName = "Darwin",
            role = "owner",
            hasDisabled = false
        ),
        AccountMember(
            uid = "uuidLouisPasteur",
            email = "louispasteur@email.com",
            firstName = "Louis",
            lastName = "Pasteur",
            role = "",
            hasDisabled = false
        ),
        AccountMember(
            uid = "uuidAlexanderFleming",
            email = "alexanderfleming@email.com",
            firstName = "Alexander",
            lastName = "Fleming",
            role = "",
            hasDisabled = false
        ),
        AccountMember(
            uid = "uuidAlbertEinstein",
            email = "AlbertEinstein@email.com",
            firstName = "Albert",
            lastName = "Einstein",
            role = "",
            hasDisabled = false
        )
    )

    /**
     * Three members, none with a role. The last one has hasDisabled set, which covers that row
     * state.
     */
    val previewMembers = listOf(
        AccountMember(
            uid = "uuidCharlesDarwin",
            email = "charlesdarwin@email.com",
            firstName = "Charles",
            lastName = "Darwin",
            role = "",
            hasDisabled = false
        ),
        AccountMember(
            uid = "uuidLouisPasteur",
            email = "louispasteur@email.com",
            firstName = "Louis",
            lastName = "Pasteur",
            role = "",
            hasDisabled = false
        ),
        AccountMember(
            uid = "uuidAlexanderFleming",
            email = "alexanderfleming@email.com",
            firstName = "Alexander",
            lastName = "Fleming",
            role = "",
            hasDisabled = true
        )
    )
}
