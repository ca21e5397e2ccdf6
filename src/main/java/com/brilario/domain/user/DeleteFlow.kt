/*
 * Deletes a user tag as a suspending call returning Either. When online, it subscribes to
 * deleteUserTag on the io scheduler, observes on computation, and lets DeleteCompletionHandler or
 * DeleteFlowErrorHandler resume the caller. The handlers receive this DeleteFlow so they can
 * dispose pendingRequest when cancelled.
 */
package com.brilario.domain.user

import arrow.core.Either
import arrow.core.Either.Right
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.scheduler.SchedulerProviderImpl
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.suspendCancellableCoroutine

class DeleteFlow(
    internal val userRepository: UserRepository,
    internal val scheduler: SchedulerProviderImpl,
    internal val apiClient: ConnectivityChecker
) {

    /**
     * Stays null until the first online call; each later call overwrites it.
     */
    var pendingRequest: Disposable? = null

    suspend operator fun invoke(tag: String): Either<Throwable, Unit> =
        suspendCancellableCoroutine { continuation ->
            if (apiClient.isOnline()) {
                pendingRequest = userRepository.deleteUserTag(tag)
                    .subscribeOn(scheduler.io())
                    .observeOn(scheduler.computation())
                    .subscribe(
                        DeleteCompletionHandler(continuation, this@DeleteFlow),
                        DeleteFlowErrorHandler(continuation, this@DeleteFlow)
                    )
            } else {
                // Offline, the caller gets Right(Unit) at once and the repository is never called.
                continuation.resume(Right(Unit)) { pendingRequest?.dispose() }
            }
        }
}
