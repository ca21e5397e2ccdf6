package com.brilario.welcome.createaccount

import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.events.app.CreateAccount

import io.reactivex.functions.Action

/**
 * Click action meant to be passed to a doOnComplete operator when clicking the "Create Account". If successful, it
 * logs the event and launches the onboarding activity.
 */
internal class CreateAccountClickAction(private val presenter: CreateAccountPresenter) : Action {

    @Throws(Exception::class)
    override fun run() {

        // Success is logged even when no view is bound. Only the launch depends on the view.
        AnalyticsManager.instance.log(CreateAccount(CreateAccount.Methods.IN_APP_CREATE_ACCOUNT, true))

        // If a view is still attached, launch the onboarding activity.
        presenter.contractView?.let {
            it.launchOnBoardingActivity()
        }
        presenter.view?.launchOnBoardingActivity()
    }
}
