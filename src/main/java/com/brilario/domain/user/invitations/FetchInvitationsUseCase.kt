package com.brilario.domain.user.invitations

import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.domain.user.UserRepository
import io.reactivex.disposables.Disposable

class FetchInvitationsUseCase(
  private val userRepository: UserRepository,
  private val scheduler: SchedulerProviderImpl
) {
  /**
   * Cancellation handlers read and dispose whatever subscription is stored here when they fire.
   */
  var disposable: Disposable? = null

  /** The repository and schedulers that the home screen's invitation requests run on. */
  val repository: UserRepository get() = userRepository
  val schedulers: SchedulerProviderImpl get() = scheduler
}
