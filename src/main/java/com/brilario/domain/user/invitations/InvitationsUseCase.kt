package com.brilario.domain.user.invitations

import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.domain.user.UserRepository
import io.reactivex.disposables.Disposable

class InvitationsUseCase(
  private val userRepository: UserRepository,
  private val scheduler: SchedulerProviderImpl
) {
  /**
   * Cancellation handlers read and dispose whatever subscription is stored here when they fire.
   */
  var disposable: Disposable? = null

}
