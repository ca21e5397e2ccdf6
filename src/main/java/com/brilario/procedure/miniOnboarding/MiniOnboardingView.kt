/*
 * The calls the activity makes on itself to add steps, attach the pager and redraw progress.
 */
package com.brilario.procedure.miniOnboarding

interface MiniOnboardingView {
    fun setupPager()

    fun addStepForField(field: OnboardingField)

    fun updateProgress()
}
