package com.brilario.navigation.usecase

import com.brilario.core.api.ApiErrorCode
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.domain.user.UserModel
import com.brilario.domain.user.invitations.ExNonInvitationStatus
import io.reactivex.disposables.Disposable

/**
 * Where accepting the terms leads, by the invitation state: an invited user who may register goes
 * on to registration; anyone else is the signed-in user, loaded again from the server.
 */
class InvitationStatusUseCase(
    private val userSession: UserRepositoryImpl,
    private val scheduler: SchedulerProvider,
    private val network: ConnectivityChecker,
) {
    operator fun invoke(
        status: ExNonInvitationStatus?,
        onRegister: (ExNonInvitationStatus.UserCanRegister) -> Unit,
        onSignedIn: (UserModel) -> Unit,
        onError: (ApiErrorCode) -> Unit,
    ): Disposable? {
        when {
            !network.isOnline() -> onError(ApiErrorCode.NO_INTERNET)
            status is ExNonInvitationStatus.UserCanRegister -> onRegister(status)
            else -> return userSession.fetchUserFromApi().subscribeOn(scheduler.io()).observeOn(scheduler.mainThread)
                .subscribe(onSignedIn) { onError(ApiErrorCode.UNKNOWN) }
        }
        return null
    }
}
