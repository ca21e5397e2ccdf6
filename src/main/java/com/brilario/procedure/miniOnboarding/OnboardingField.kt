package com.brilario.procedure.miniOnboarding

/**
 * FIRST_NAME and LAST_NAME both map to one shared name step; HOSPITAL to the hospital step.
 */
enum class OnboardingField {
    FIRST_NAME,
    LAST_NAME,
    HOSPITAL;

    companion object {
    }
}
