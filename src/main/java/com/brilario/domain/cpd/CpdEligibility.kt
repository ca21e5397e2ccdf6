/*
 * The three results an eligibility check can return for a uuid.
 */
package com.brilario.domain.cpd

/**
 * Outcome of [CpdRepository.checkEligibility].
 */
enum class CpdEligibility {
    AVAILABLE,
    NOT_ELIGIBLE,
    ALREADY_REQUESTED
}
