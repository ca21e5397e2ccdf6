/*
 * Verification states that VerificationActionResolver reads, plus a one-entry country list.
 */
package com.brilario.domain.user

enum class VerificationStatus {
    VERIFIED,
    NON_VERIFIED,
    UNVERIFIABLE;

    companion object {
        val ALLOWED_COUNTRIES: List<String> = listOf("US")
    }
}
