package com.brilario.domain.user

import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.core.utils.NotificationHelper
import com.brilario.data.bff.BffRepository
import com.brilario.data.user.UserRepositoryImpl
import io.reactivex.Completable

class UserLogout(
    userRepository: UserRepositoryImpl,
    sessionListener: BffRepository,
    private val notificationHelper: NotificationHelper,
    private val scheduler: SchedulerProviderImpl
) : Action {

    private val userRepository: UserRepository = userRepository

    private val sessionListener: UserObserver = sessionListener


    /**
     * Nothing here waits. The logout request is subscribed, not awaited, so the cache clear and
     * notification cancel run at once.
     */
    override fun invoke() {
        userRepository.logout()
            .subscribe()

        userRepository.clearCache()

        // If notificationManager is null, no notifications are cancelled.
        notificationHelper.notificationManager?.cancelAll()

        // The BffRepository clear runs on the computation scheduler, off the caller's thread.
        Completable.fromAction { (sessionListener as BffRepository).clear() }
            .subscribeOn(scheduler.computation())
            .observeOn(scheduler.io())
            .subscribe()
    }
}
