package com.brilario.navigation.usecase

import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.events.app.CreateAccount
import com.brilario.domain.user.UserModel
import com.brilario.navigation.AppNavigator

/**
 * Where a user goes once signed up: home with a complete profile, onboarding otherwise.
 */
class NavigateToNextStepUseCase(
    val router: AppNavigator,
    private val analytics: AnalyticsManager,
) {
    operator fun invoke(user: UserModel?) {
        analytics.instance.log(CreateAccount(CreateAccount.Methods.IN_APP_CREATE_ACCOUNT, true))
        if (user?.isProfileComplete() == true) router.openHomeOrMySurgeries() else router.openOnboarding()
    }
}
