package com.brilario.domain.user.invitations

import arrow.core.Either
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.domain.user.AcceptedInvitationModel
import com.brilario.domain.user.UserRepository
import com.brilario.domain.video.model.InvitationModel
import com.brilario.domain.video.model.InvitationType
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.suspendCancellableCoroutine

class InvitationsUseCase(
  private val userRepository: UserRepository,
  private val scheduler: SchedulerProviderImpl
) {
  /**
   * Holds the subscription of the most recent accept request.
   */
  var disposable: Disposable? = null

  /**
   * Accepts [invitation]; a failure comes back as Left rather than being thrown.
   */
  suspend operator fun invoke(invitation: InvitationModel): Either<Throwable, AcceptedInvitationModel> =
    suspendCancellableCoroutine { continuation ->
      val subscription = (if (invitation.invitationType == InvitationType.Curriculum) userRepository.acceptCurriculumInvitation(invitation.token)
        else userRepository.updateStatus(invitation.token, invitation.uuid))
        .subscribeOn(scheduler.io())
        .observeOn(scheduler.mainThread)
        .subscribe(
          InvitationResultEmitter(continuation, this)::invoke,
          InvitationErrorEmitter(continuation, this)::invoke
        )
      disposable = subscription
      continuation.invokeOnCancellation { subscription.dispose() }
    }
}
