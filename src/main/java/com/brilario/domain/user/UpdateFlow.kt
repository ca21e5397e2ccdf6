/*
 * Updates the user's profile as a suspending call returning Either. When online, it subscribes to
 * updateProfile on the io scheduler, observes on computation, and hands success to
 * CompletionHandler and failure to UpdateFlowErrorHandler. Both handlers resume the continuation
 * and keep a reference to this UpdateFlow. They use that reference to dispose pendingRequest if
 * the caller was cancelled.
 */
package com.brilario.domain.user

import arrow.core.Either
import arrow.core.Either.Right
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.scheduler.SchedulerProviderImpl
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.suspendCancellableCoroutine

class UpdateFlow(
        internal val userRepository: UserRepository,
        internal val scheduler: SchedulerProviderImpl,
        internal val apiClient: ConnectivityChecker
) {

    /**
     * CompletionHandler, UpdateFlowErrorHandler and UpdateFlowDisposer read it; it stays null
     * until the first online call.
     */
    var pendingRequest: Disposable? = null

    suspend operator fun invoke(
            firstName: String,
            lastName: String,
            terms: String
    ): Either<Throwable, Unit> =
            suspendCancellableCoroutine { continuation ->
                if (apiClient.isOnline()) {
                    // Each call replaces the stored Disposable, so only the latest request can
                    // still be disposed through it.
                    pendingRequest =
                            userRepository
                                    .updateProfile(firstName, lastName, terms)
                                    .subscribeOn(scheduler.io())
                                    .observeOn(scheduler.computation())
                                    .subscribe(
                                            CompletionHandler(continuation, this@UpdateFlow),
                                            UpdateFlowErrorHandler(continuation, this@UpdateFlow)
                                    )
                } else {
                    // Offline, the caller gets Right(Unit) without any profile update being sent.
                    continuation.resume(Right(Unit)) { pendingRequest?.dispose() }
                }
            }
}
