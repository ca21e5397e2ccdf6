/*
 * Loads the current user as a suspending call returning Either. It returns the cached user when
 * one exists and no refresh is asked. Otherwise it subscribes to observeUser on io, observes on
 * computation, and resumes with Right(user) or Left(error). The private pendingRequest is disposed
 * only inside those resume cancellation lambdas.
 */
package com.brilario.domain.user

import arrow.core.Either
import arrow.core.Either.Left
import arrow.core.Either.Right
import com.brilario.core.scheduler.SchedulerProviderImpl
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class UserFetcher(
    private val userRepository: UserRepository,
    private val scheduler: SchedulerProviderImpl
) {

    private var pendingRequest: Disposable? = null

    suspend fun fetchUser(forceRefresh: Boolean): Either<Throwable, UserModel> =
        suspendCancellableCoroutine { continuation ->
            val cachedUser = userRepository.getCachedUser()

            // forceRefresh false with a cached user skips the network; forceRefresh true or a null
            // cache both reach observeUser.
            if (forceRefresh || cachedUser == null) {
                pendingRequest = userRepository.observeUser()
                    .subscribeOn(scheduler.io())
                    .observeOn(scheduler.computation())
                    .subscribe({ user ->
                        continuation.resume(Right(user)) { pendingRequest?.dispose() }
                    }, { error ->
                        continuation.resume(Left(error)) { pendingRequest?.dispose() }
                    })
            } else {
                // Resumes synchronously inside the block, using the kotlin.coroutines resume that
                // takes no cancellation callback.
                continuation.resume(Right(cachedUser))
            }
        }
}
