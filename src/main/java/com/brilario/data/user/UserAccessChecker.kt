/*
 * Grants premium access from the repository's current plan. Only ENTERPRISE, STREAM_EXTERNAL and
 * VIDEO_CONTENT grant it, and the else branch denies every other plan value.
 */
package com.brilario.data.user

import com.brilario.domain.user.UserPlan

class UserAccessChecker(private val repository: UserRepositoryImpl) {

    fun hasPremiumAccess(): Boolean {
        return when (repository.plan) {
            UserPlan.ENTERPRISE,
            UserPlan.STREAM_EXTERNAL,
            UserPlan.VIDEO_CONTENT -> true
            else -> false
        }
    }
}
