/*
 * Sends the chosen deletion reason through the user repository off the main thread, then shows a
 * toast on success; failures go to DeleteErrorHandler. Null view drops results.
 */
package com.brilario.profile.deleteaccount

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.user.UserRepository
import com.brilario.profile.ProfileNavigator

class DeleteAccountPresenter constructor(
    private val scheduler: SchedulerProvider,
    internal val userRepository: UserRepository,
    internal val profileRepository: ProfileNavigator
) {
    var view: DeleteAccountView? = null

    fun deleteAccount(reason: String) {
        userRepository.deleteUserTag(reason)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.mainThread())
            .subscribe({
                view?.showConfirmationToast()
            }, DeleteErrorHandler(this))
    }
}
