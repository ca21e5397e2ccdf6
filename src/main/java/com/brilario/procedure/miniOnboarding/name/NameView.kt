/*
 * Callbacks the name presenter uses to drive the onboarding name screen.
 */
package com.brilario.procedure.miniOnboarding.name

interface NameView {
    fun showNoConnection()
    fun setSaveButtonEnabled(enabled: Boolean)
    fun goToNextPage()
}
