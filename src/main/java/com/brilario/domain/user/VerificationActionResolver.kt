/*
 * Decides whether the user should be asked to verify. It reads the cached user's
 * verificationStatus and the repository's isVerified flag.
 */
package com.brilario.domain.user

import com.brilario.data.user.UserRepositoryImpl

class VerificationActionResolver(
    userRepository: UserRepositoryImpl
) {
    private val userRepository: UserRepository = userRepository

    fun resolveVerificationAction(): VerificationAction {
        val user = userRepository.getCachedUser()
        // Without a cached user the status falls back to UNVERIFIABLE, which always leads to
        // SKIP_VERIFICATION.
        val verificationStatus = user?.verificationStatus ?: VerificationStatus.UNVERIFIABLE

        // Both must hold: NON_VERIFIED with isVerified true still skips, as do VERIFIED and
        // UNVERIFIABLE.
        return if (verificationStatus == VerificationStatus.NON_VERIFIED && !userRepository.isVerified()) {
            VerificationAction.REQUEST_VERIFICATION
        } else {
            VerificationAction.SKIP_VERIFICATION
        }
    }

    enum class VerificationAction {
        REQUEST_VERIFICATION,
        SKIP_VERIFICATION
    }
}
