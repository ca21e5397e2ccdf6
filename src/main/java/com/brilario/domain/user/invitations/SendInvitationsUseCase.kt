package com.brilario.domain.user.invitations

import arrow.core.Either
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.domain.user.UserRepository
import com.brilario.domain.video.model.InvitationModel
import com.brilario.domain.video.model.InvitationType
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.suspendCancellableCoroutine

class SendInvitationsUseCase(
  private val userRepository: UserRepository,
  private val scheduler: SchedulerProviderImpl
) {
  /**
   * Holds the subscription of the most recent request.
   */
  var disposable: Disposable? = null

  /**
   * Declines [invitation]; a failure comes back as Left rather than being thrown.
   */
  suspend operator fun invoke(invitation: InvitationModel): Either<Throwable, Unit> =
    suspendCancellableCoroutine { continuation ->
      val subscription = (if (invitation.invitationType == InvitationType.Account) userRepository.cancelAccountInvitation(invitation.uuid)
        else userRepository.declineInvitation(invitation.token))
        .subscribeOn(scheduler.io())
        .observeOn(scheduler.mainThread)
        .subscribe(
          { SendResultEmitter(continuation, this).invoke(Unit) },
          SendErrorEmitter(continuation, this)::invoke
        )
      disposable = subscription
      continuation.invokeOnCancellation { subscription.dispose() }
    }
}
