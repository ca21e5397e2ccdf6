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
     * Nothing here waits. The logout request and the cache clear are subscribed, not awaited, so
     * the notification cancel runs at once.
     */
    override fun invoke() {
        userRepository.logout()
            .subscribe({}, {})

        // Room refuses the main thread, so the stored user and the tokens are cleared on io.
        Completable.fromAction { userRepository.clearCache() }
            .subscribeOn(scheduler.io())
            .subscribe()

        // If notificationManager is null, no notifications are cancelled.
        notificationHelper.notificationManager?.cancelAll()

        // The BffRepository clear runs on the computation scheduler, off the caller's thread.
        Completable.fromAction { (sessionListener as BffRepository).clear() }
            .subscribeOn(scheduler.computation())
            .observeOn(scheduler.io())
            .subscribe()
    }
}
