/*
 * Classifies a user into one plan from their accounts and ability strings.
 */
package com.brilario.domain.user

enum class UserPlan {
    NONE,
    PRO,
    ENTERPRISE,
    STREAM_EXTERNAL,
    VIDEO_CONTENT;

    companion object {
        const val ABILITY_TS_PRO = "TS_PRO"
        const val ABILITY_LIVE_STREAM = "LIVE_STREAM"
        const val ABILITY_VIDEO_CONTENT = "VIDEO_CONTENT"

        /**
         * Branch order sets priority: any account gives ENTERPRISE even with TS_PRO. Abilities
         * {LIVE_STREAM, VIDEO_CONTENT} give STREAM_EXTERNAL.
         */
        fun fromUser(user: UserModel): UserPlan = when {
            user.accounts.isNotEmpty() -> ENTERPRISE
            user.abilities.contains(ABILITY_TS_PRO) -> PRO
            user.abilities.contains(ABILITY_LIVE_STREAM) -> STREAM_EXTERNAL
            user.abilities.contains(ABILITY_VIDEO_CONTENT) -> VIDEO_CONTENT
            else -> NONE
        }
    }
}
