package com.brilario.onboarding.steps

/**
 * Told which row of an onboarding step list was tapped; the step adapters implement it and change
 * the selection at that index.
 */
interface OnBoardingProgressListener {
    fun setProgress(index: Int)
}
