package com.brilario.procedure.miniOnboarding

/**
 * Each pager page implements this; the activity casts pages to it to forward selection and back
 * events.
 */
interface MiniOnboardingStep {
    fun onPageSelected()

    /**
     * @return Boolean Whether the returning fragment wants to handle the back event.
     * If false, the activity should handle the back event on its own.
     */
    fun onBackPressed() : Boolean
}
