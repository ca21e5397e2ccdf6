/*
 * Holds the view; the activity sets it in onCreate and clears it in onDestroy.
 */
package com.brilario.procedure.miniOnboarding

class MiniOnboardingPresenter() {
    var view: MiniOnboardingView? = null
}
